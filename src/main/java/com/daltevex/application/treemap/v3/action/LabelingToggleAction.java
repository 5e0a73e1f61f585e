/*
 * Ties one Labeling value to the labeling selection in the default field settings of whichever
 * model is set. Choosing the action selects that value in the model, and a listener on the
 * selection keeps the action selected only while that value is the one selected. setModel must be
 * called with a non-null model before actionPerformed runs, because actionPerformed writes to
 * treeMapModel.
 */
package com.daltevex.application.treemap.v3.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Labeling;
import com.daltevex.treemap.v3.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

/**
 * Radio-style action for one Labeling value, kept in step with the default field settings.
 */
public class LabelingToggleAction extends ToggleAction {
    private MTreeMapModel treeMapModel;
    /**
     * Starts as a no-op so the first setModel has nothing to detach; after that it holds the
     * remover returned by addSingleSelectionListener.
     */
    private Runnable removeListener = () -> { };

    private final Labeling labeling;

    public LabelingToggleAction(Labeling labeling) {
        super(labeling.toString());
        this.labeling = labeling;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // The base class handles its own toggle state first, then the value is written into the
        // model's labeling selection.
        treeMapModel.getSettings().getDefaultFieldSettings().getLabelingSelection().setSelected(labeling);
    }

    public void setModel(final MTreeMapModel treeMapModel) {
        // The old model's listener is detached first, so a model that is no longer current stops
        // driving this action's state.
        removeListener.run();
        this.treeMapModel = treeMapModel;

        if (treeMapModel != null) {
            setEnabled(true);
            removeListener = treeMapModel.getSettings().getDefaultFieldSettings().getLabelingSelection().addSingleSelectionListener(new SingleSelectionListener<Labeling>() {
                public void selectionChanged(SingleSelectionEvent<Labeling> event) {
                    setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getLabelingSelection().getSelected().equals(labeling));
                }
            });
            // The state is set now as well, so it matches the new model's selection without
            // waiting for a selection change.
            setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getLabelingSelection().getSelected().equals(labeling));
        } else {
            // With no model the listener is already gone and treeMapModel is null, so the action
            // is disabled.
            setEnabled(false);
        }
    }
}
