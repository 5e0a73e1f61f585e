/*
 * Ties one Scale value to the scale selection in the default field settings of the current model.
 * Invoking the action writes the value into the model; the selection listener sets the action
 * selected exactly when the model's scale equals this value. setModel must supply a model before
 * the action is used.
 */
package com.daltevex.application.treemap.v3.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Scale;
import com.daltevex.treemap.v3.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

/**
 * Radio-style action for one Scale value, kept in step with the default field settings.
 */
public class ScaleToggleAction extends ToggleAction {
    private MTreeMapModel treeMapModel;
    /**
     * The remover for the current listener; the no-op default lets setModel call it
     * unconditionally.
     */
    private Runnable removeListener = () -> { };

    private final Scale scale;

    public ScaleToggleAction(Scale scale) {
        super(scale.toString());
        this.scale = scale;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // After the base class has toggled, the model's scale selection is set to this value.
        treeMapModel.getSettings().getDefaultFieldSettings().getScaleSelection().setSelected(scale);
    }

    public void setModel(final MTreeMapModel treeMapModel) {
        // Detaches from the old model before the field changes, so that model no longer affects
        // this action.
        removeListener.run();
        this.treeMapModel = treeMapModel;

        if (treeMapModel != null) {
            setEnabled(true);
            removeListener = treeMapModel.getSettings().getDefaultFieldSettings().getScaleSelection().addSingleSelectionListener(new SingleSelectionListener<Scale>() {
                public void selectionChanged(SingleSelectionEvent<Scale> event) {
                    setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getScaleSelection().getSelected().equals(scale));
                }
            });
            // The new model's current scale decides the starting state.
            setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getScaleSelection().getSelected().equals(scale));
        } else {
            // Disabled while there is no model, because actionPerformed would have nothing to
            // write to.
            setEnabled(false);
        }
    }
}
