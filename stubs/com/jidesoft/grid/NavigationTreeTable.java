// Stand-in for the JIDE Grids NavigationTreeTable: rows painted by a NavigationComponentHelper.
package com.jidesoft.grid;

import com.jidesoft.swing.NavigationComponentHelper;

import java.awt.Graphics;

public abstract class NavigationTreeTable extends TreeTable {
    private final NavigationComponentHelper navigationHelper;

    public NavigationTreeTable() {
        navigationHelper = createNavigationHelper();
        navigationHelper.setup(this);
    }

    protected abstract NavigationComponentHelper createNavigationHelper();

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        navigationHelper.paint(g, this);
    }

    public int getNavigationRolloverRow() {
        return navigationHelper.getRolloverRow();
    }

    public void setNavigationRolloverRow(int row) {
        navigationHelper.setRolloverRow(row);
        repaint();
    }
}
