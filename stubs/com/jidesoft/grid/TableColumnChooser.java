/*
 * Stand-in for the JIDE Grids TableColumnChooser: hides and shows columns by model index; its
 * corner button pops up a check box per column.
 */
package com.jidesoft.grid;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableColumnChooser {
    public static void hideColumns(JTable table, int[] modelIndices) {
        for (int modelIndex : modelIndices) {
            hideColumn(table, modelIndex);
        }
    }

    public static void hideColumn(JTable table, int modelIndex) {
        int view = table.convertColumnIndexToView(modelIndex);
        if (view >= 0) {
            table.removeColumn(table.getColumnModel().getColumn(view));
        }
    }

    /**
     * Adds the column before the first shown column with a greater model index.
     */
    public static void showColumn(JTable table, int modelIndex) {
        if (table.convertColumnIndexToView(modelIndex) < 0) {
            table.addColumn(new TableColumn(modelIndex));
            TableColumnModel columns = table.getColumnModel();
            int to = 0;
            while (columns.getColumn(to).getModelIndex() < modelIndex) {
                to++;
            }
            columns.moveColumn(columns.getColumnCount() - 1, to);
        }
    }

    /**
     * Adds a check box showing or hiding each column but the tree column 0.
     */
    static void addColumnItems(JPopupMenu menu, JTable table) {
        for (int i = 1; i < table.getModel().getColumnCount(); i++) {
            int column = i;
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(table.getModel().getColumnName(i), table.convertColumnIndexToView(i) >= 0);
            item.addActionListener(e -> {
                if (item.isSelected()) {
                    showColumn(table, column);
                } else {
                    hideColumn(table, column);
                }
            });
            menu.add(item);
        }
    }

    public static JButton getTableColumnChooserButton(JTable table) {
        JButton button = new JButton("\u2261");
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setFocusable(false);
        button.addActionListener(e -> {
            JPopupMenu menu = new JPopupMenu();
            addColumnItems(menu, table);
            menu.show(button, 0, button.getHeight());
        });
        return button;
    }
}
