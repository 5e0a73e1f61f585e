// Stand-in for the JIDE Grids TableHeaderPopupMenuInstaller: customizers fill it on opening.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableHeaderPopupMenuInstaller {
    private final List<TableHeaderPopupMenuCustomizer> customizers = new ArrayList<>();

    public TableHeaderPopupMenuInstaller(JTable table) {
        table.getTableHeader().setComponentPopupMenu(new JPopupMenu() {
            @Override
            public void show(Component invoker, int x, int y) {
                JTableHeader header = (JTableHeader) invoker;
                removeAll();
                for (TableHeaderPopupMenuCustomizer customizer : customizers) {
                    customizer.customizePopupMenu(header, this, header.columnAtPoint(new Point(x, y)));
                }
                super.show(invoker, x, y);
            }
        });
    }

    public void addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer customizer) {
        customizers.add(customizer);
    }
}
