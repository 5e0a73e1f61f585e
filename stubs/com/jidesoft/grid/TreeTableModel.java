// Stand-in for the JIDE Grids TreeTableModel: the visible rows of a tree of expandable rows.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public abstract class TreeTableModel extends AbstractTableModel {
    private List<?> originalRows;
    private List<AbstractExpandableRow> rows = new ArrayList<>();
    private List<AbstractExpandableRow> allRows;

    public TreeTableModel(List<?> originalRows) {
        setOriginalRows(originalRows);
    }

    // Runs on the event thread; rows equal to expanded ones stay expanded.
    public void setOriginalRows(List<?> originalRows) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> setOriginalRows(originalRows));
            return;
        }
        Set<AbstractExpandableRow> expanded = rows.stream().filter(row -> row.expanded).collect(Collectors.toSet());
        List<AbstractExpandableRow> old = rows;
        this.originalRows = originalRows;
        allRows = null;
        rows = new ArrayList<>();
        collect(originalRows, null, rows, false, expanded);
        if (rows.equals(old)) {
            fireTableDataChanged();
        } else {
            super.fireTableDataChanged();
        }
    }

    // Rows unchanged: repainting them keeps the table's selection.
    @Override
    public void fireTableDataChanged() {
        if (rows.isEmpty()) {
            super.fireTableDataChanged();
        } else {
            fireTableRowsUpdated(0, rows.size() - 1);
        }
    }

    // Appends rows in preorder, below expanded ones (all if all is set).
    private static void collect(List<?> list, AbstractExpandableRow parent, List<AbstractExpandableRow> out, boolean all, Set<?> expanded) {
        for (Object o : list) {
            AbstractExpandableRow row = (AbstractExpandableRow) o;
            row.parent = parent;
            row.level = parent == null ? 0 : parent.level + 1;
            if (expanded != null) {
                row.expanded = expanded.contains(row);
            }
            out.add(row);
            if ((all || row.expanded) && row.hasChildren()) {
                collect(row.getChildren(), row, out, all, expanded);
            }
        }
    }

    public List<AbstractExpandableRow> getAllRows() {
        if (allRows == null) {
            allRows = new ArrayList<>();
            collect(originalRows, null, allRows, true, null);
        }
        return allRows;
    }

    public List<AbstractExpandableRow> getRows() {
        return rows;
    }

    public AbstractExpandableRow getRowAt(int row) {
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row).getValueAt(column);
    }

    // Its user object is the java.text.Format the cell is shown with.
    public ConverterContext getConverterContextAt(int row, int column) {
        return null;
    }

    public EditorContext getEditorContextAt(int row, int column) {
        return null;
    }

    public void expandRow(int row, boolean expand) {
        AbstractExpandableRow r = getRowAt(row);
        if (r == null || r.expanded == expand || !r.hasChildren()) {
            return;
        }
        r.expanded = expand;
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
            while (end < rows.size() && rows.get(end).level > r.level) {
                end++;
            }
            rows.subList(row + 1, end).clear();
            if (end > row + 1) {
                fireTableRowsDeleted(row + 1, end - 1);
            }
        }
    }
}
