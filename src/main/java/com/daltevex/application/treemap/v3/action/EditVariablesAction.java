/*
 * Opens a separate window holding a calculated-column editor over the bound tree map model's table
 * model. setTreeMapModel supplies that model and enables the action only when the model is
 * non-null. The name is set at construction and again on each properties change.
 */
package com.daltevex.application.treemap.v3.action;

import com.jidesoft.grid.CalculatedTableModelColumnEditor;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.treemap.v3.model.MTreeMapModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class EditVariablesAction extends AbstractAction {

    private MTreeMapModel treeMapModel;

    /**
     * The listener is attached only when propertiesModel is non-null, but updateName runs first
     * either way.
     */
    public EditVariablesAction(final PropertiesModel propertiesModel) {
        updateName(propertiesModel);
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateName(propertiesModel);
                }
            });
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Builds a fresh editor on every invocation over the table model bound at that moment, so
        // edits target whichever model is current.
        CalculatedTableModelColumnEditor editor = new CalculatedTableModelColumnEditor(treeMapModel.getTableModel());
        editor.lazyInitialize();
        // Each invocation opens a new 800 by 600 frame, disposed when closed.
        final JFrame frame = new JFrame("Edit Variables");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(new Dimension(800, 600));
        frame.add(editor);

        frame.setVisible(true);
    }


    public void setTreeMapModel(MTreeMapModel treeMapModel) {
        this.treeMapModel = treeMapModel;
        updateEnabled();
    }

    private void updateEnabled() {
        setEnabled(treeMapModel != null);
    }

    private void updateName(PropertiesModel propertiesModel) {
        putValue(NAME, "Edit Variables...");
    }

}
