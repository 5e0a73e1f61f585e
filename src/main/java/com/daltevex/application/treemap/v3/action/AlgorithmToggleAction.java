/*
 * Toggle bound to one Algorithm value; it is checked only while the model's default field settings
 * select that algorithm. setModel rebinds the action to a model after detaching the previous
 * listener. actionPerformed pushes the algorithm into the model, which notifies listeners so each
 * instance re-evaluates its check.
 */
package com.daltevex.application.treemap.v3.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.v3.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class AlgorithmToggleAction extends ToggleAction {
    private MTreeMapModel treeMapModel;
    private Runnable removeListener = () -> { };

    private final Algorithm algorithm;

    public AlgorithmToggleAction(Algorithm algorithm) {
        super(algorithm.toString());
        this.algorithm = algorithm;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        treeMapModel.getSettings().getDefaultFieldSettings().getAlgorithmSelection().setSelected(algorithm);
    }

    public void setModel(final MTreeMapModel treeMapModel) {
        // Detaches from the old model before the field is replaced. Passing null leaves the action
        // disabled with no listener on any model.
        removeListener.run();
        this.treeMapModel = treeMapModel;

        if (treeMapModel != null) {
            setEnabled(true);
            removeListener = treeMapModel.getSettings().getDefaultFieldSettings().getAlgorithmSelection().addSingleSelectionListener(new SingleSelectionListener<Algorithm>() {
                public void selectionChanged(SingleSelectionEvent<Algorithm> event) {
                    setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getAlgorithmSelection().getSelected().equals(algorithm));
                }
            });
            // Compares the current selection to this action's value with equals, so only instances
            // holding that value end up checked.
            setSelected(treeMapModel.getSettings().getDefaultFieldSettings().getAlgorithmSelection().getSelected().equals(algorithm));
        } else {
            setEnabled(false);
        }
    }
}
