/*
 * Ties one Ordering value to the ordering selection in the default field settings of the model
 * given to setModel. Invoking the action selects that ordering, and a listener keeps the action's
 * selected state equal to whether the model's current ordering is this value. A model must be set
 * first, since actionPerformed uses treeMapModel directly.
 */
package com.daltevex.application.treemap.v3.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Ordering;
import com.daltevex.treemap.v3.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

/**
 * Radio-style action for one Ordering value, kept in step with the default field settings.
 */
public class OrderingToggleAction extends ToggleAction {
    private MTreeMapModel treeMapModel;
    /**
     * Holds the remover of the listener on the current model; the initial no-op makes the first
     * setModel call uniform.
     */
    private Runnable removeListener = () -> { };

    private final Ordering ordering;

    public OrderingToggleAction(Ordering ordering) {
        super(ordering.toString());
        this.ordering = ordering;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // Writing the selection into the model lets other actions that listen to the same
        // selection update their own state.
        treeMapModel.getSettings().getDefaultFieldSettings().getOrderingSelection().setSelected(ordering);
    }

    public void setModel(final MTreeMapModel treeMapModel) {
        // The previous model's listener is removed before switching, so switching models does not
        // pile up listeners.
        removeListener.run();
        this.treeMapModel = treeMapModel;

        if (treeMapModel != null) {
            setEnabled(true);
            removeListener = treeMapModel.getSettings().getDefaultFieldSettings().getOrderingSelection().addSingleSelectionListener(new SingleSelectionListener<Ordering>() {
                public void selectionChanged(SingleSelectionEvent<Ordering> event) {
                    setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getOrderingSelection().getSelected().equals(ordering));
                }
            });
            // The state is synced immediately rather than at the next selection change.
            setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getOrderingSelection().getSelected().equals(ordering));
        } else {
            // There is no model to write to, so the action is disabled.
            setEnabled(false);
        }
    }
}
