/*
 * Hosts the tree map's tree table in a scroll pane and keeps it in step with a tree map model.
 * setModel detaches the previous model, installs a fresh row model, a selection coordinator and
 * listeners, then sizes the columns once the model's background worker finishes. Probing in the
 * model moves the table's rollover row, while mouse motion over the table pushes the rollover
 * row's node back into the model as highlighting. Column widths are computed on background
 * threads: a full resize at first, and afterwards only the tree column.
 */
package com.daltevex.application.treemap.v3.presentation.implementation.treetable;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableSearchable;
import com.jidesoft.swing.CornerScroller;
import com.jidesoft.swing.JideScrollPane;
import com.daltevex.application.treemap.v3.presentation.implementation.TreeMapRow;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.TreeMapNode;
import com.daltevex.treemap.v3.model.MTreeMapModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

public class TreeTablePanel extends JPanel {
    private final RowStripeTreeTable treeTable;
    private MTreeMapModel model;
    /**
     * The most recent resize threads; each new resize interrupts them before starting its own.
     */
    private Thread resizeAllThread;
    private Thread resizeFirstColumnThread;
    private final boolean extendedColumns;
    /**
     * Written by the full-resize thread and read on the event thread, hence volatile. Once it is
     * true, later resize requests touch only the first column.
     */
    private volatile boolean columnsResized = false;

    private final TreeMapListener treeMapListener = new TreeMapListener() {
        public void tableModelChanged() {
        }

        public void treeMapChanged(TreeMapEvent event) {
            // Only grouping changes matter here. Each step has its own try, so a failure while
            // hiding columns still lets the resize run.
            if (event.isGroupByChanged()) {
                try {
                    applyGroupByColumnVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    scheduleColumnResize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Hides the columns of the grouped-by fields. The +2 offset matches the data-column offset of
     * the non-extended layout: field index 1 maps to table column 3; field index 0 is the tree column.
     */
    private void applyGroupByColumnVisibility() {
        final TreeMapField[] groupByTreeMapFields = model.getSettings().getGroupByTreeMapFields();
        final List<Integer> columns = new ArrayList<Integer>(groupByTreeMapFields.length);
        for (int i = 0; i < groupByTreeMapFields.length; i++) {
            // Index 0 is the tree column, so it is never hidden.
            if (groupByTreeMapFields[i].getIndex() > 0) {
                columns.add(groupByTreeMapFields[i].getIndex() + 2);
            }
        }
        int[] columnIndices = new int[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            columnIndices[i] = columns.get(i);
        }
        TableColumnChooser.hideColumns(treeTable, columnIndices);
    }

    /**
     * Moves the table's rollover row to match the model's probing node whenever the "probing"
     * property changes.
     */
    private PropertyChangeListener probingListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateNavigationRollover(TreeTablePanel.this.model);
        }
    };

    private MouseMotionListener mouseMotionListener = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
            // Both dragging and moving refresh the highlighting, so it follows the rollover row in
            // either case.
            updateHighlighting(TreeTablePanel.this.model);
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            updateHighlighting(TreeTablePanel.this.model);
        }
    };

    public TreeTablePanel(boolean extendedColumns) {
        this.extendedColumns = extendedColumns;
        this.treeTable = new RowStripeTreeTable();
        final JideScrollPane scrollPane = new JideScrollPane(treeTable);
        // A vertical scrollbar that is always shown keeps the viewport width stable as rows are
        // expanded and collapsed.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // Add appearance enhancements.
        treeTable.setShowHorizontalLines(false);
        // Columns keep the widths computed by the resize threads instead of being stretched to the
        // viewport, so wide tables scroll horizontally.
        treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        treeTable.setColumnResizable(true);
        treeTable.setColumnAutoResizable(true);
        treeTable.setAutoscrolls(true);
        treeTable.setShowGrid(false);
        // Zero spacing lets stripes and row highlights meet without gaps between cells.
        treeTable.setIntercellSpacing(new Dimension(0, 0));
        treeTable.setShowTreeLines(true);
        treeTable.setShowLeafNodeTreeLines(true);
        treeTable.setExpandAllAllowed(true);

        treeTable.setExpandIconVisible(true);
        treeTable.setFadeIcon(false);

        // Configure selection.
        treeTable.setNonContiguousCellSelection(false);
        treeTable.setRowSelectionAllowed(true);
        treeTable.setColumnSelectionAllowed(false);

        // Configure searching.
        final TreeTableSearchable searchable = new TreeTableSearchable(treeTable) {
            // Search matches a row by its node's label name rather than by the row's default
            // string form.
            protected String convertElementToString(Object element) {
                if (element instanceof TreeMapRow) {
                    return ((TreeMapRow)element).getNode().getLabelName();
                } else {
                    return super.convertElementToString(element);
                }
            }
        };
        // Searches the tree column, and the recursive setting also looks at rows under collapsed
        // nodes.
        searchable.setMainIndex(0);
        searchable.setRecursive(true);

        // Install header popup menu (select/hide columns).
        TableHeaderPopupMenuInstaller popupMenuInstaller = new TableHeaderPopupMenuInstaller(treeTable);
        popupMenuInstaller.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        popupMenuInstaller.addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());
        // The upper-right corner button opens the same column chooser that the header popup
        // offers.
        scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, TableColumnChooser.getTableColumnChooserButton(treeTable));
        final CornerScroller cornerScroller = new CornerScroller(scrollPane);
        cornerScroller.setSelectionBorderColor(Color.GRAY);
        scrollPane.setCorner(JScrollPane.LOWER_RIGHT_CORNER, cornerScroller);

        final JPopupMenu popupMenu = new JPopupMenu();
        AbstractAction expandAll = new AbstractAction("Expand All") {
            public void actionPerformed(ActionEvent e) {
                treeTable.expandAll();
            }
        };
        popupMenu.add(expandAll);
        AbstractAction expandFirstLevel = new AbstractAction("Expand First Level") {
            public void actionPerformed(ActionEvent e) {
                treeTable.expandFirstLevel();
            }
        };
        popupMenu.add(expandFirstLevel);
        AbstractAction collapseAll = new AbstractAction("Collapse All") {
            public void actionPerformed(ActionEvent e) {
                treeTable.collapseAll();
            }
        };
        popupMenu.add(collapseAll);
        treeTable.setComponentPopupMenu(popupMenu);

        // OverlayLayout lets the single scroll pane fill the panel.
        setLayout(new OverlayLayout(this));
        add(scrollPane);

        RolloverTableUtils.install(treeTable);
    }

    private TreeMapTreeTableModel createTreeTableModel(MTreeMapModel treeMapModel) {
        return new TreeMapTreeTableModel(treeMapModel, extendedColumns);
    }

    /**
     * model must not be null, because listeners are attached to it without a check.
     */
    public void setModel(final MTreeMapModel model) {
        // Listeners are removed from the previous model first so its events no longer drive this
        // panel.
        if (this.model != null) {
            this.model.removeListener(treeMapListener);
            this.model.removePropertyChangeListener("probing", probingListener);
            treeTable.removeMouseMotionListener(mouseMotionListener);
        }

        this.model = model;

        this.model.addListener(treeMapListener);
        // With no root there is nothing to size yet. Otherwise a helper thread blocks on the
        // model's pending worker so widths are measured on finished data, then hands the resize to
        // the event thread. Interruption or a failed worker is printed, and the resize is still
        // queued.
        if (model.getRoot() != null) {
            new Thread(new Runnable() {
                public void run() {
                    // Wait for the pending worker to finish.
                    try {
                        Future workerFuture = model.getWorkerFuture();
                        if (workerFuture != null && !workerFuture.isDone()) {
                            workerFuture.get();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    SwingUtilities.invokeLater(TreeTablePanel.this::scheduleColumnResize);
                }
            }).start();
        }
        this.model.addPropertyChangeListener("probing", probingListener);
        treeTable.addMouseMotionListener(mouseMotionListener);

        // Gives the navigation helper access to the model's selection and probing colors.
        treeTable.setTreeMapModel(model);
        treeTable.setModel(createTreeTableModel(model));
        // Binds the table selection to the model selection in both directions; the coordinator
        // stays reachable through the listeners it registers.
        new TreeTableSelectionCoordinator(treeTable, treeTable.getSelectionModel(), model.getSelectionSelection());
    }

    private void scheduleColumnResize() {
        // Before the first full resize has completed, one full resize is queued on the event
        // thread and another starts at once. Each start interrupts the thread before it.
        // Afterwards only the tree column is resized.
        if (!columnsResized) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    startResizeAllColumns();
                }
            });
            startResizeAllColumns();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    startResizeFirstColumn();
                }
            });
        }
    }

    private void startResizeAllColumns() {
        if (resizeAllThread != null) {
            resizeAllThread.interrupt();
        }
        if (resizeFirstColumnThread != null) {
            resizeFirstColumnThread.interrupt();
        }
        resizeAllThread = new Thread(new Runnable() {
            public void run() {
                // Every column gets a minimum of 20 and a maximum of 150 pixels, except the tree
                // column, which gets 50 and 250. For five columns the minimums are 50, 20, 20, 20,
                // 20.
                final int[] widths = new int[treeTable.getColumnCount()];
                Arrays.fill(widths, 20);
                final int[] maxWidths = new int[treeTable.getColumnCount()];
                Arrays.fill(maxWidths, 150);
                // Guards the first-column override when the table has no columns yet.
                if (maxWidths.length > 0) {
                    widths[0] = 50;
                    maxWidths[0] = 250;
                }
                TableUtils.autoResizeAllColumns(treeTable, widths, maxWidths, true, false, true, false);
                // Set only after the resize returns without throwing, so a run that fails leaves
                // later requests doing full resizes.
                columnsResized = true;
            }
        });
        resizeAllThread.start();
    }

    private void startResizeFirstColumn() {
        if (resizeFirstColumnThread != null) {
            resizeFirstColumnThread.interrupt();
        }
        resizeFirstColumnThread = new Thread(new Runnable() {
            public void run() {
                // Resizes only the tree column, within the same 50 to 250 pixel range it gets in a
                // full resize.
                TableUtils.autoResizeColumn(treeTable, 0, true, false, 50, 250, true, false);
            }
        });
        resizeFirstColumnThread.start();
    }

    private void updateNavigationRollover(MTreeMapModel model) {
        TreeMapNode node = (TreeMapNode) model.getProbing();
        int row = -1;
        if (node != null) {
            // Scans the visible rows for the row whose node is the probing node itself, compared
            // by identity and not equals. A node with no visible row, such as one under a
            // collapsed parent, clears the rollover with -1.
            for (int i = 0; i < treeTable.getModel().getRowCount(); i++) {
                TreeMapRow treeMapRow = (TreeMapRow)treeTable.getRowAt(i);
                if (treeMapRow != null && node == treeMapRow.getNode()) {
                    row = i;
                    break;
                }
            }
            treeTable.setNavigationRolloverRow(row);
        } else {
            treeTable.setNavigationRolloverRow(-1);
        }
    }

    /**
     * Highlights in the model the node of the table's rollover row.
     *
     * @param model tree map model
     */
    private void updateHighlighting(MTreeMapModel model) {
        TreeMapRow treeMapRow = (TreeMapRow)treeTable.getRowAt(treeTable.getNavigationRolloverRow());
        if(treeMapRow != null) {
            // Highlighting is a one-element list; when there is no rollover row, the model's
            // highlighting is cleared with null.
            model.setHighlighting(Collections.singletonList(treeMapRow.getNode()));
        } else {
            model.setHighlighting(null);
        }
    }

    public TreeTable getTreeTable() {
        return treeTable;
    }
}
