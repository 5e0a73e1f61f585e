/*
 * Keeps a tree table's row selection and a mutable node selection in step in both directions. A
 * model-side change expands the branches holding newly selected nodes, then sets the selection
 * state of every visible row. A final table-side change rebuilds the model selection from the
 * selected rows. The shared updating flag makes each direction ignore the events that its own
 * writes trigger, so changes do not echo back and forth.
 */
package com.daltevex.application.treemap.v3.presentation.implementation.treetable;

import com.jidesoft.grid.TreeTable;
import com.daltevex.application.treemap.v3.presentation.implementation.TreeMapRow;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TreeTableSelectionCoordinator {
    /**
     * True while either listener is writing to the other side. It is reset in finally so an
     * exception cannot leave both directions blocked.
     */
    private boolean updating = false;

    public TreeTableSelectionCoordinator(final TreeTable treeTable, final ListSelectionModel selectionModel, final MutableSelection<AbstractMTreeMapNode> selection) {
        selection.addSelectionListener(new SelectionListener<AbstractMTreeMapNode>() {
            @Override
            public void selectionChanged(SelectionEvent<AbstractMTreeMapNode> event) {
                if (updating) {
                    return;
                }
                updating = true;

                try {

                    // Expand tree node to make it visible.
                    for (AbstractMTreeMapNode node : event.getAffected()) {
                        // Only affected nodes that are now selected are revealed; deselected ones
                        // keep their current expansion.
                        if (selection.isSelected(node)) {
                            expandToNode(node);
                        }
                    }

                    // Update TreeTable selection
                    selectionModel.setValueIsAdjusting(true);
                    // Each visible row is set explicitly to match the model, with the changes
                    // marked as adjusting. When several rows are selected, the last one scrolled
                    // to is the one left in view.
                    for (int i = 0; i < treeTable.getModel().getRowCount(); i++) {
                        TreeMapRow treeMapRow = (TreeMapRow)treeTable.getRowAt(i);
                        if (treeMapRow != null) {
                            AbstractMTreeMapNode node = treeMapRow.getNode();
                            if (selection.isSelected(node)) {
                                selectionModel.addSelectionInterval(i, i);
                                treeTable.scrollRowToVisible(i);
                            } else {
                                selectionModel.removeSelectionInterval(i, i);
                            }
                        }
                    }
                    // Ending the adjustment fires the final event, which the table-side listener
                    // skips because updating is still true.
                    selectionModel.setValueIsAdjusting(false);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                } finally {
                    updating = false;
                }
            }

            private void expandToNode(AbstractMTreeMapNode node) {
                if (node != null) {
                    // Each path element found among the current rows is expanded; expanding one
                    // can add the rows in which later elements are then found.
                    final AbstractTreeMapNode[] path = node.getPath();
                    for (AbstractTreeMapNode treeMapNode : path) {
                        for (int i = 0; i < treeTable.getModel().getRowCount(); i++) {
                            TreeMapRow treeMapRow = (TreeMapRow)treeTable.getRowAt(i);
                            if (treeMapRow != null && treeMapRow.getNode().equals(treeMapNode)) {
                                treeTable.expandRow(i, true);
                                break;
                            }
                        }
                    }
                }
            }
        });

        selectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are skipped so a drag selection updates the model once, when it
                // ends.
                if (!e.getValueIsAdjusting() && !updating) {
                    updating = true;
                    try {
                        // An empty table selection clears the model selection rather than setting
                        // an empty list.
                        if (!selectionModel.isSelectionEmpty()) {
                            List<AbstractMTreeMapNode> selectedValues = new ArrayList<AbstractMTreeMapNode>();
                            for (int i = 0; i < treeTable.getRowCount(); i++) {
                                if (selectionModel.isSelectedIndex(i)) {
                                    // Collects each selected row's node in row order; for example,
                                    // rows 1 and 4 selected give those two nodes, which replace
                                    // the previous model selection.
                                    selectedValues.add(((TreeMapRow)treeTable.getRowAt(i)).getNode());
                                }
                            }
                            selection.setSelectedElements(selectedValues);
                        } else {
                            selection.clearSelection();
                        }
                    } catch (RuntimeException e1) {
                        e1.printStackTrace();
                    } catch (Error e1) {
                        e1.printStackTrace();
                    } finally {
                        updating = false;
                    }
                }
            }
        });

    }
}
