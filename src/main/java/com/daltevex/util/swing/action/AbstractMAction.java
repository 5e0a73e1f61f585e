package com.daltevex.util.swing.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action whose name is the text of a resource key and follows language changes.
 */
public abstract class AbstractMAction extends AbstractAction {
    /**
     * @param dots appends "..." to mark that a dialog opens
     */
    public AbstractMAction(String defaultName, String key, boolean dots, ResourcesModel resourcesModel) {
        bindName(this, defaultName, key, dots, resourcesModel == null ? null : resourcesModel.getPropertiesModel());
    }

    /**
     * Sets the action's name from the key (defaultName when the key or the model is missing), now
     * and whenever the properties change.
     */
    public static void bindName(final Action action, final String defaultName, final String key, final boolean dots, final PropertiesModel properties) {
        PropertiesListener listener = e -> {
            Object value = properties == null ? null : properties.getValue(key);
            action.putValue(NAME, (value != null ? value : defaultName) + (dots ? "..." : ""));
        };
        listener.propertiesChanged(null);
        if (properties != null) {
            properties.addPropertiesListener(listener);
        }
    }
}
