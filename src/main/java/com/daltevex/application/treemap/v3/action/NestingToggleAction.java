/*
 * Ties one Nesting value to the nesting selection in the default field settings of the current
 * model. actionPerformed selects the value, and the listener keeps the action selected exactly
 * while the model's selected nesting equals this value. setModel must have been called with a
 * model before actionPerformed, which dereferences treeMapModel.
 */
package com.daltevex.application.treemap.v3.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Nesting;
import com.daltevex.treemap.v3.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

/**
 * Radio-style action for one Nesting value, kept in step with the default field settings.
 */
public class NestingToggleAction extends ToggleAction {
    private MTreeMapModel treeMapModel;
    /**
     * A no-op at first so setModel can always call it; it later holds the remover for the listener
     * added to the current model.
     */
    private Runnable removeListener = () -> { };

    private final Nesting nesting;

    public NestingToggleAction(Nesting nesting) {
        super(nesting.toString());
        this.nesting = nesting;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // Runs after the base toggle; it changes the model, which the listener on that same
        // selection then mirrors.
        treeMapModel.getSettings().getDefaultFieldSettings().getNestingSelection().setSelected(nesting);
    }

    public void setModel(final MTreeMapModel treeMapModel) {
        // Runs before the field is replaced, so the listener on the previous model is removed and
        // never updates this action again.
        removeListener.run();
        this.treeMapModel = treeMapModel;

        if (treeMapModel != null) {
            setEnabled(true);
            removeListener = treeMapModel.getSettings().getDefaultFieldSettings().getNestingSelection().addSingleSelectionListener(new SingleSelectionListener<Nesting>() {
                public void selectionChanged(SingleSelectionEvent<Nesting> event) {
                    setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getNestingSelection().getSelected().equals(nesting));
                }
            });
            // Initial sync with the new model's current nesting.
            setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getNestingSelection().getSelected().equals(nesting));
        } else {
            // A null model leaves nothing to select, so the action is disabled.
            setEnabled(false);
        }
    }
}
