/*
 * Radio-style toggle for one Aggregation value that keeps this action's checked state in step with
 * the aggregation selection in the default field settings. setModel binds the action to a tree map
 * model and detaches it from the previous one. actionPerformed writes the value into that model,
 * and the model's selection event makes each bound instance re-check itself.
 */
package com.daltevex.application.treemap.v3.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.v3.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class AggregationToggleAction extends ToggleAction {
    private MTreeMapModel treeMapModel;
    /**
     * Holds the Runnable returned by the last listener registration. It starts as a no-op, so the
     * first setModel has nothing to detach.
     */
    private Runnable removeListener = () -> { };

    private final Aggregation aggregation;

    public AggregationToggleAction(Aggregation aggregation) {
        super(aggregation.toString());
        this.aggregation = aggregation;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Relies on setModel having supplied a non-null model; setModel(null) disables the action.
        super.actionPerformed(e);
        treeMapModel.getSettings().getDefaultFieldSettings().getAggregationSelection().setSelected(aggregation);
    }

    public void setModel(final MTreeMapModel treeMapModel) {
        removeListener.run();
        this.treeMapModel = treeMapModel;

        if (treeMapModel != null) {
            setEnabled(true);
            removeListener = treeMapModel.getSettings().getDefaultFieldSettings().getAggregationSelection().addSingleSelectionListener(new SingleSelectionListener<Aggregation>() {
                public void selectionChanged(SingleSelectionEvent<Aggregation> event) {
                    setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getAggregationSelection().getSelected().equals(aggregation));
                }
            });
            // Sets the starting check directly, because the listener reacts only to later changes.
            setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getAggregationSelection().getSelected().equals(aggregation));
        } else {
            setEnabled(false);
        }
    }
}
