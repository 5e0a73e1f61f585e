/*
 * Toggle for one Depth value: it writes the value through the settings' setDepth and shows the
 * depth selection as its checked state. setModel moves the listener from any previous model to the
 * new one. It enables the action only when a model is given.
 */
package com.daltevex.application.treemap.v3.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Depth;
import com.daltevex.treemap.v3.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class DepthToggleAction extends ToggleAction {
    private MTreeMapModel treeMapModel;
    private Runnable removeListener = () -> { };

    private final Depth depth;

    public DepthToggleAction(Depth depth) {
        super(depth.toString());
        this.depth = depth;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // Requires setModel to have supplied a model first.
        treeMapModel.getSettings().setDepth(depth);
    }

    public void setModel(final MTreeMapModel treeMapModel) {
        removeListener.run();
        this.treeMapModel = treeMapModel;

        if (treeMapModel != null) {
            setEnabled(true);
            removeListener = treeMapModel.getSettings().getDepthSelection().addSingleSelectionListener(new SingleSelectionListener<Depth>() {
                public void selectionChanged(SingleSelectionEvent<Depth> event) {
                    setSelected(treeMapModel.getSettings().getDepthSelection().getSelected().equals(depth));
                }
            });
            // Starting check for the new model, compared with equals against the selected depth.
            setSelected(treeMapModel.getSettings().getDepthSelection().getSelected().equals(depth));
        } else {
            setEnabled(false);
        }
    }
}
