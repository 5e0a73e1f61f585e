/*
 * Stand-in for the JIDE Grids TreeTableModel: a table model over the visible rows of a tree of
 * AbstractExpandableRow. Expanding inserts a row's visible descendants after it, collapsing removes
 * them, so the table keeps its selection.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public abstract class TreeTableModel extends AbstractTableModel {
    private List<?> originalRows;
    private List<AbstractExpandableRow> rows = new ArrayList<>();

    public TreeTableModel(List<?> originalRows) {
        setOriginalRows(originalRows);
    }

    /**
     * Replaces the top rows, on the event thread. Rows equal to expanded ones stay expanded; if the
     * visible rows stay equal, they are only repainted.
     */
    public void setOriginalRows(List<?> originalRows) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> setOriginalRows(originalRows));
            return;
        }
        Set<AbstractExpandableRow> expanded = new HashSet<>();
        for (AbstractExpandableRow row : rows) {
            if (row.isExpanded()) {
                expanded.add(row);
            }
        }
        List<AbstractExpandableRow> old = rows;
        this.originalRows = originalRows;
        rows = new ArrayList<>();
        collect(originalRows, null, rows, false, expanded);
        if (rows.equals(old)) {
            fireTableDataChanged();
        } else {
            super.fireTableDataChanged();
        }
    }

    /**
     * Repaints every row: the rows are unchanged, so the table keeps its selection.
     */
    @Override
    public void fireTableDataChanged() {
        if (rows.isEmpty()) {
            super.fireTableDataChanged();
        } else {
            fireTableRowsUpdated(0, rows.size() - 1);
        }
    }

    /**
     * Appends the rows and, below expanded ones (all if all is set), their descendants in preorder,
     * setting parent and level. A non-null expanded set resets the expanded flags.
     */
    private static void collect(List<?> list, AbstractExpandableRow parent, List<AbstractExpandableRow> out, boolean all, Set<?> expanded) {
        for (Object o : list) {
            AbstractExpandableRow row = (AbstractExpandableRow) o;
            row.parent = parent;
            row.level = parent == null ? 0 : parent.level + 1;
            if (expanded != null) {
                row.setExpanded(expanded.contains(row));
            }
            out.add(row);
            if ((all || row.isExpanded()) && row.hasChildren()) {
                collect(row.getChildren(), row, out, all, expanded);
            }
        }
    }

    /**
     * @return every row, expanded or not, in preorder
     */
    public List<AbstractExpandableRow> getAllRows() {
        List<AbstractExpandableRow> all = new ArrayList<>();
        collect(originalRows, null, all, true, null);
        return all;
    }

    public List<AbstractExpandableRow> getRows() {
        return rows;
    }

    public AbstractExpandableRow getRowAt(int row) {
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    public int getRowIndex(AbstractExpandableRow row) {
        return rows.indexOf(row);
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row).getValueAt(column);
    }

    /**
     * @return the context (its user object a java.text.Format) the cell is shown with, or null
     */
    public ConverterContext getConverterContextAt(int row, int column) {
        return null;
    }

    public EditorContext getEditorContextAt(int row, int column) {
        return null;
    }

    public void expandRow(int row, boolean expand) {
        AbstractExpandableRow r = getRowAt(row);
        if (r == null || r.isExpanded() == expand || !r.hasChildren()) {
            return;
        }
        r.setExpanded(expand);
        fireTableRowsUpdated(row, row);
        int end = row + 1;
        if (expand) {
            List<AbstractExpandableRow> added = new ArrayList<>();
            collect(r.getChildren(), r, added, false, null);
            rows.addAll(end, added);
            if (!added.isEmpty()) {
                fireTableRowsInserted(end, row + added.size());
            }
        } else {
            while (end < rows.size() && rows.get(end).getLevel() > r.getLevel()) {
                end++;
            }
            rows.subList(row + 1, end).clear();
            if (end > row + 1) {
                fireTableRowsDeleted(row + 1, end - 1);
            }
        }
    }
}
