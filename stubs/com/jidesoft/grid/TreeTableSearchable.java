// Stand-in for the JIDE Grids TreeTableSearchable: type-ahead search over TreeTable rows.
package com.jidesoft.grid;

import com.jidesoft.swing.TableSearchable;

import java.util.List;

import javax.swing.event.TableModelEvent;

public class TreeTableSearchable extends TableSearchable {
    private final TreeTable table;
    private boolean recursive;
    private boolean expanding;

    public TreeTableSearchable(TreeTable table) {
        super(table);
        this.table = table;
    }

    // Recursive: rows under collapsed parents are searched too.
    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    private List<AbstractExpandableRow> getRows() {
        if (table.getModel() instanceof TreeTableModel model) {
            return recursive ? model.getAllRows() : model.getRows();
        }
        return List.of();
    }

    // Expanding parents to show a match keeps the search popup open.
    @Override
    public void tableChanged(TableModelEvent e) {
        if (!expanding) {
            super.tableChanged(e);
        }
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
        int row = table.getSelectedRow();
        return row < 0 ? -1 : getRows().indexOf(table.getRowAt(row));
    }

    @Override
    protected void setSelectedIndex(int index, boolean incremental) {
        if (index < 0) {
            table.clearSelection();
            return;
        }
        AbstractExpandableRow row = getRows().get(index);
        expanding = true;
        try {
            expandParents(row.parent);
        } finally {
            expanding = false;
        }
        int i = ((TreeTableModel) table.getModel()).getRows().indexOf(row);
        if (incremental) {
            table.addRowSelectionInterval(i, i);
        } else {
            table.setRowSelectionInterval(i, i);
        }
        table.scrollRowToVisible(i);
    }

    private void expandParents(AbstractExpandableRow parent) {
        if (parent != null) {
            expandParents(parent.parent);
            table.expandRow(((TreeTableModel) table.getModel()).getRows().indexOf(parent), true);
        }
    }
}
