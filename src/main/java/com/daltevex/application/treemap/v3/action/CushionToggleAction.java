/*
 * On/off toggle for cushion shading. Checked means the model's rendering is CUSHION; unchecking
 * switches it to FLAT. The label comes from "action.cushion.label" and is re-read on every
 * properties change, and F8 is the accelerator. setModel ties the check to the model's rendering
 * selection, so rendering changes made elsewhere update it.
 */
package com.daltevex.application.treemap.v3.action;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Rendering;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.v3.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class CushionToggleAction extends ToggleAction {
    private MTreeMapModel treeMapModel;
    private Runnable removeListener = () -> { };

    /**
     * A null propertiesModel is accepted: no listener is added and the label stays the built-in
     * default.
     */
    public CushionToggleAction(final PropertiesModel propertiesModel) {
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateLabel(propertiesModel);
                }
            });
        }
        updateLabel(propertiesModel);

        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));

        // Starts checked before any model is bound; setModel then replaces this with the model's
        // actual rendering.
        setSelected(true);
    }

    public void setModel(final MTreeMapModel treeMapModel) {
        removeListener.run();
        this.treeMapModel = treeMapModel;

        // This setModel has no null branch, so it needs a non-null model; it registers directly on
        // that model's settings.
        removeListener = treeMapModel.getSettings().getRenderingSelection().addSingleSelectionListener(new SingleSelectionListener<Rendering>() {
            public void selectionChanged(SingleSelectionEvent<Rendering> event) {
                setSelected(treeMapModel.getSettings().getRendering().equals(RenderingFactory.CUSHION));
            }
        });
        setSelected(treeMapModel.getSettings().getRendering().equals(RenderingFactory.CUSHION));
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        // With no model bound, a click only flips the check state and changes nothing else.
        if (treeMapModel != null) {
            if (isSelected()) {
                treeMapModel.getSettings().setRendering(RenderingFactory.CUSHION);
            } else {
                treeMapModel.getSettings().setRendering(RenderingFactory.FLAT);
            }
        }
    }

    private void updateLabel(PropertiesModel propertiesModel) {
        String label = "Cushion";
        if (propertiesModel != null) {
            if (propertiesModel.isAvailable("action.cushion.label")) {
                label = (String) propertiesModel.getValue("action.cushion.label");
            }
        }

        putValue(NAME, label);
    }
}
