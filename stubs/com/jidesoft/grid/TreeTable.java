/*
 * Stand-in for the JIDE Grids TreeTable: a JTable over the visible rows of a TreeTableModel. Model
 * column 0 is indented by level with an expand/collapse icon that toggles the row when pressed.
 * Cells are formatted by ObjectConverterManager with the model's converter context, striped, and
 * styled by a StyleModel.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ObjectConverterManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;

public class TreeTable extends JTable {
    private static final int INDENT = 16;
    // Set by updateUI within JTable's constructor, so it has no initializer.
    private RowStripeTableStyleProvider tableStyleProvider;
    private boolean expandIconVisible = true;

    public TreeTable() {
        setDefaultRenderer(Object.class, new Renderer());
    }

    public AbstractExpandableRow getRowAt(int row) {
        return getModel() instanceof TreeTableModel model ? model.getRowAt(row) : null;
    }

    public void expandRow(int row, boolean expand) {
        ((TreeTableModel) getModel()).expandRow(row, expand);
    }

    public void expandAll() {
        for (int i = 0; i < getRowCount(); i++) {
            expandRow(i, true);
        }
    }

    public void expandFirstLevel() {
        for (int i = getRowCount() - 1; i >= 0; i--) {
            if (getRowAt(i).getLevel() == 0) {
                expandRow(i, true);
            }
        }
    }

    public void collapseAll() {
        for (int i = getRowCount() - 1; i >= 0; i--) {
            expandRow(i, false);
        }
    }

    public void scrollRowToVisible(int row) {
        scrollRectToVisible(getCellRect(row, 0, true));
    }

    public void setTableStyleProvider(RowStripeTableStyleProvider tableStyleProvider) {
        this.tableStyleProvider = tableStyleProvider;
        repaint();
    }

    public void setColumnResizable(boolean resizable) {
        getTableHeader().setResizingAllowed(resizable);
    }

    public void setExpandIconVisible(boolean expandIconVisible) {
        this.expandIconVisible = expandIconVisible;
        repaint();
    }

    // Looks this stand-in does not draw: the values are only stored.
    public void setColumnAutoResizable(boolean columnAutoResizable) {
        putClientProperty("columnAutoResizable", columnAutoResizable);
    }

    public void setShowTreeLines(boolean showTreeLines) {
        putClientProperty("showTreeLines", showTreeLines);
    }

    public void setShowLeafNodeTreeLines(boolean showLeafNodeTreeLines) {
        putClientProperty("showLeafNodeTreeLines", showLeafNodeTreeLines);
    }

    public void setExpandAllAllowed(boolean expandAllAllowed) {
        putClientProperty("expandAllAllowed", expandAllAllowed);
    }

    public void setFadeIcon(boolean fadeIcon) {
        putClientProperty("fadeIcon", fadeIcon);
    }

    public void setNonContiguousCellSelection(boolean nonContiguousCellSelection) {
        putClientProperty("nonContiguousCellSelection", nonContiguousCellSelection);
    }

    private Icon getHandle(AbstractExpandableRow row) {
        return expandIconVisible && row.hasChildren() ? UIManager.getIcon(row.isExpanded() ? "Tree.expandedIcon" : "Tree.collapsedIcon") : null;
    }

    /**
     * Inserted rows start unselected; JTable would give them the state of the row they precede.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        boolean insert = e.getType() == TableModelEvent.INSERT;
        if (insert) {
            getSelectionModel().setValueIsAdjusting(true);
        }
        super.tableChanged(e);
        if (insert) {
            getSelectionModel().removeSelectionInterval(e.getFirstRow(), e.getLastRow());
            getSelectionModel().setValueIsAdjusting(false);
        }
    }

    /**
     * A left press on a row's expand icon toggles the row and leaves the selection alone.
     */
    @Override
    protected void processMouseEvent(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());
        AbstractExpandableRow r = getRowAt(row);
        if (e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isLeftMouseButton(e) && r != null && convertColumnIndexToModel(column) == 0) {
            Icon handle = getHandle(r);
            int x = e.getX() - getCellRect(row, column, false).x - 2 - r.getLevel() * INDENT;
            if (handle != null && x >= 0 && x < handle.getIconWidth()) {
                expandRow(row, !r.isExpanded());
                return;
            }
        }
        super.processMouseEvent(e);
    }

    private class Renderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
            int col = convertColumnIndexToModel(column);
            // A navigation table paints its selection itself, over the plain rows.
            boolean paintSelection = selected && !(TreeTable.this instanceof NavigationTreeTable);
            // The renderer keeps colours set on it as defaults, so they are cleared first.
            setForeground(null);
            setBackground(null);
            String text = value instanceof Color ? null : ObjectConverterManager.toString(value, value == null ? Object.class : value.getClass(),
                    getModel() instanceof TreeTableModel model ? model.getConverterContextAt(row, col) : null);
            super.getTableCellRendererComponent(table, text, paintSelection, focus, row, column);
            setHorizontalAlignment(value instanceof Number ? RIGHT : LEFT);
            if (value instanceof Color color) {
                setBackground(color);
            } else if (!paintSelection && tableStyleProvider != null) {
                setBackground(tableStyleProvider.getRowBackground(row));
            }
            CellStyle style = getModel() instanceof StyleModel model && model.isCellStyleOn() ? model.getCellStyleAt(row, col) : null;
            if (style != null && style.getFontStyle() >= 0) {
                setFont(getFont().deriveFont(style.getFontStyle()));
            }
            if (style != null && style.getForeground() != null) {
                setForeground(style.getForeground());
            }
            AbstractExpandableRow r = col == 0 ? getRowAt(row) : null;
            setIcon(r == null ? null : getHandle(r));
            if (r != null) {
                // Rows without an icon are indented by its width, so sibling texts line up.
                Icon collapsed = UIManager.getIcon("Tree.collapsedIcon");
                int pad = getIcon() != null || collapsed == null ? 0 : collapsed.getIconWidth() + getIconTextGap();
                setBorder(BorderFactory.createEmptyBorder(0, 2 + r.getLevel() * INDENT + pad, 0, 0));
            }
            return this;
        }
    }
}
