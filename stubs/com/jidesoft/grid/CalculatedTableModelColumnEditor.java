// Stand-in for the JIDE Grids CalculatedTableModelColumnEditor: lists, renames columns.
package com.jidesoft.grid;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class CalculatedTableModelColumnEditor extends JPanel {
    private final TableModel tableModel;

    public CalculatedTableModelColumnEditor(TableModel tableModel) {
        super(new BorderLayout());
        this.tableModel = tableModel;
    }

    public void lazyInitialize() {
        DefaultTableModel columns = new DefaultTableModel(new String[]{"Name", "Class"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 0 && tableModel instanceof DefaultTableModel;
            }
        };
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            columns.addRow(new Object[]{tableModel.getColumnName(i), tableModel.getColumnClass(i).getSimpleName()});
        }
        columns.addTableModelListener(e -> ((DefaultTableModel) tableModel).setColumnIdentifiers(
                columns.getDataVector().stream().map(row -> row.get(0)).toArray()));
        add(new JScrollPane(new JTable(columns)));
    }
}
