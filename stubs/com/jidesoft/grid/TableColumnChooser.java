// Stand-in for the JIDE Grids TableColumnChooser: hides and shows columns by model index.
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
            setShown(table, modelIndex, false);
        }
    }

    // A shown column goes before the first shown column with a greater model index.
    private static void setShown(JTable table, int modelIndex, boolean shown) {
        TableColumnModel columns = table.getColumnModel();
        int view = table.convertColumnIndexToView(modelIndex);
        if (!shown && view >= 0) {
            table.removeColumn(columns.getColumn(view));
        } else if (shown && view < 0) {
            table.addColumn(new TableColumn(modelIndex));
            int to = 0;
            while (columns.getColumn(to).getModelIndex() < modelIndex) {
                to++;
            }
            columns.moveColumn(columns.getColumnCount() - 1, to);
        }
    }

    // Column 0, the tree column, always shows.
    static void addColumnItems(JPopupMenu menu, JTable table) {
        for (int i = 1; i < table.getModel().getColumnCount(); i++) {
            int column = i;
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(table.getModel().getColumnName(i), table.convertColumnIndexToView(i) >= 0);
            item.addActionListener(e -> setShown(table, column, item.isSelected()));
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
