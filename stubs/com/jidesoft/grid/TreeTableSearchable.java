/*
 * Stand-in for the JIDE Grids TreeTableSearchable: type-ahead search (jide-oss TableSearchable)
 * whose elements are the rows of a TreeTable. When recursive, rows under collapsed parents are
 * searched too, and the parents are expanded to show a match.
 */
package com.jidesoft.grid;

import com.jidesoft.swing.TableSearchable;

import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.event.TableModelEvent;

public class TreeTableSearchable extends TableSearchable {
    private boolean recursive;
    private List<AbstractExpandableRow> allRows;
    private boolean expanding;

    public TreeTableSearchable(TreeTable table) {
        super(table);
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    private List<AbstractExpandableRow> getRows() {
        if (!(((TreeTable) _component).getModel() instanceof TreeTableModel model)) {
            return List.of();
        }
        if (recursive && allRows == null) {
            allRows = model.getAllRows();
        }
        return recursive ? allRows : model.getRows();
    }

    /**
     * Expanding parents to show a match keeps the search popup open.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        if (!expanding) {
            allRows = null;
            super.tableChanged(e);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        allRows = null;
        super.propertyChange(e);
    }

    @Override
    protected int getElementCount() {
        return getRows().size();
    }

    @Override
    protected Object getElementAt(int index) {
        return getRows().get(index);
    }

    @Override
    protected int getSelectedIndex() {
        TreeTable table = (TreeTable) _component;
        int row = table.getSelectedRow();
        return row < 0 ? -1 : getRows().indexOf(table.getRowAt(row));
    }

    @Override
    protected void setSelectedIndex(int index, boolean incremental) {
        TreeTable table = (TreeTable) _component;
        if (index < 0) {
            table.clearSelection();
            return;
        }
        AbstractExpandableRow row = getRows().get(index);
        TreeTableModel model = (TreeTableModel) table.getModel();
        expanding = true;
        try {
            expandParents(table, model, row.getParent());
        } finally {
            expanding = false;
        }
        int i = model.getRowIndex(row);
        if (incremental) {
            table.addRowSelectionInterval(i, i);
        } else {
            table.setRowSelectionInterval(i, i);
        }
        table.scrollRowToVisible(i);
    }

    private static void expandParents(TreeTable table, TreeTableModel model, AbstractExpandableRow parent) {
        if (parent != null) {
            expandParents(table, model, parent.getParent());
            table.expandRow(model.getRowIndex(parent), true);
        }
    }
}
