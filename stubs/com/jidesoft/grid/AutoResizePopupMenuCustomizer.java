// Stand-in for the JIDE Grids AutoResizePopupMenuCustomizer: header items fitting columns.
package com.jidesoft.grid;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class AutoResizePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        JTable table = header.getTable();
        if (clickingColumn >= 0) {
            popup.add("Auto Resize Column").addActionListener(e -> resize(table, clickingColumn));
        }
        popup.add("Auto Resize All Columns").addActionListener(e -> {
            for (int column = 0; column < table.getColumnCount(); column++) {
                resize(table, column);
            }
        });
    }

    private static void resize(JTable table, int column) {
        TableUtils.autoResizeColumn(table, column, true, false, 20, Integer.MAX_VALUE, false, false);
    }
}
