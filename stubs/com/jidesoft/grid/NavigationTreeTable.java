/*
 * Stand-in for the JIDE Grids NavigationTreeTable: a TreeTable whose selected and rollover rows are
 * painted by a jide-oss NavigationComponentHelper, which also tracks the row under the mouse.
 */
package com.jidesoft.grid;

import com.jidesoft.swing.NavigationComponentHelper;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class NavigationTreeTable extends TreeTable {
    private final NavigationComponentHelper navigationHelper;

    public NavigationTreeTable() {
        navigationHelper = createNavigationHelper();
        navigationHelper.setup(this);
    }

    protected NavigationComponentHelper createNavigationHelper() {
        return new NavigationComponentHelper() {
            @Override
            protected Rectangle getRowBounds(int row) {
                return getCellRect(row, 0, false).union(getCellRect(row, getColumnCount() - 1, false));
            }

            @Override
            protected int rowAtPoint(Point point) {
                return NavigationTreeTable.this.rowAtPoint(point);
            }

            @Override
            protected int[] getSelectedRows() {
                return NavigationTreeTable.this.getSelectedRows();
            }
        };
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        navigationHelper.paint(g, this);
    }

    public int getNavigationRolloverRow() {
        return navigationHelper.getRolloverRow();
    }

    public void setNavigationRolloverRow(int row) {
        if (row != navigationHelper.getRolloverRow()) {
            navigationHelper.setRolloverRow(row);
            repaint();
        }
    }
}
