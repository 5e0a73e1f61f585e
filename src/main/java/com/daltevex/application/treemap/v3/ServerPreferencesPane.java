/*
 * Shows the "treemap.servers" property in a text field on a preferences dialog pane and writes the
 * edited text back. The framework fills the field through updateComponents and commits it through
 * updatePreferences. Both methods use the ResourcesModel given at construction.
 */
package com.daltevex.application.treemap.v3;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.DialogResponse;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.PreferencesPane;
import com.daltevex.resources.ResourcesModel;

class ServerPreferencesPane extends PreferencesPane {
    ResourcesModel resourcesModel;
    PreferencesPanel preferencesPanel;

    ServerPreferencesPane(ResourcesModel resourcesModel) {
        this.resourcesModel = resourcesModel;

        preferencesPanel = new PreferencesPanel();
        add(preferencesPanel.getMainPanel());
    }

    protected void initializeComponents(DialogRequest request) {
    }

    protected void updateComponents(DialogRequest request) {
        preferencesPanel.getServerTextField().setText((String) resourcesModel.getPropertiesModel().getValue("treemap.servers"));
    }

    protected void validateComponents(DialogRequest request, DialogResponse response) throws ApplicationVetoException {
    }

    protected void updatePreferences(GUIApplication application) {
        resourcesModel.getPropertiesModel().setValue("treemap.servers", preferencesPanel.getServerTextField().getText());
        // Saves right after setting the value in memory, so a confirmed dialog reaches the stored
        // preferences without a separate save step.
        resourcesModel.savePreferences();
    }
}
