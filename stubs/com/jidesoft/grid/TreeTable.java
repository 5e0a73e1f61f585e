// Stand-in for the JIDE Grids TreeTable: a JTable over the visible rows of a TreeTableModel.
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

    // Set after each install: a Synth look puts back the renderer it found.
    @Override
    public void updateUI() {
        super.updateUI();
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
            if (getRowAt(i).level == 0) {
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

    // Looks this stand-in does not draw.
    public void setExpandIconVisible(boolean expandIconVisible) {
    }

    public void setColumnAutoResizable(boolean columnAutoResizable) {
    }

    public void setShowTreeLines(boolean showTreeLines) {
    }

    public void setShowLeafNodeTreeLines(boolean showLeafNodeTreeLines) {
    }

    public void setExpandAllAllowed(boolean expandAllAllowed) {
    }

    public void setFadeIcon(boolean fadeIcon) {
    }

    public void setNonContiguousCellSelection(boolean nonContiguousCellSelection) {
    }

    private Icon getHandle(AbstractExpandableRow row) {
        return row.hasChildren() ? UIManager.getIcon(row.expanded ? "Tree.expandedIcon" : "Tree.collapsedIcon") : null;
    }

    // Inserted rows start unselected; JTable would give them the state of the row they precede.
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

    // A left press on a row's expand icon toggles the row and leaves the selection alone.
    @Override
    protected void processMouseEvent(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());
        AbstractExpandableRow r = getRowAt(row);
        if (e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isLeftMouseButton(e) && r != null && convertColumnIndexToModel(column) == 0) {
            Icon handle = getHandle(r);
            int x = e.getX() - getCellRect(row, column, false).x - 2 - r.level * INDENT;
            if (handle != null && x >= 0 && x < handle.getIconWidth()) {
                expandRow(row, !r.expanded);
                return;
            }
        }
        super.processMouseEvent(e);
    }

    private class Renderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
            int col = convertColumnIndexToModel(column);
            // A navigation table paints its own selection.
            boolean paintSelection = selected && !(TreeTable.this instanceof NavigationTreeTable);
            // Colours set on a renderer stay as its defaults, so they are cleared first.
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
            if (style != null && style.fontStyle >= 0) {
                setFont(getFont().deriveFont(style.fontStyle));
            }
            if (style != null && style.foreground != null) {
                setForeground(style.foreground);
            }
            AbstractExpandableRow r = col == 0 ? getRowAt(row) : null;
            setIcon(r == null ? null : getHandle(r));
            if (r != null) {
                // Leaves are indented by the icon's width, so sibling texts line up.
                Icon collapsed = UIManager.getIcon("Tree.collapsedIcon");
                int pad = getIcon() != null || collapsed == null ? 0 : collapsed.getIconWidth() + getIconTextGap();
                setBorder(BorderFactory.createEmptyBorder(0, 2 + r.level * INDENT + pad, 0, 0));
            }
            return this;
        }
    }
}
