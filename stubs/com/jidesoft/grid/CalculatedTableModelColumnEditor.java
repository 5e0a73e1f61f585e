/*
 * Stand-in for the JIDE Grids CalculatedTableModelColumnEditor: a panel listing the columns of a
 * table model with name and class. Names can be edited when the model is a DefaultTableModel.
 */
package com.jidesoft.grid;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class CalculatedTableModelColumnEditor extends JPanel {
    private final TableModel tableModel;

    public CalculatedTableModelColumnEditor(TableModel tableModel) {
        super(new BorderLayout());
        this.tableModel = tableModel;
    }

    /**
     * Builds the column list; called once before the panel is shown.
     */
    public void lazyInitialize() {
        add(new JScrollPane(new JTable(new AbstractTableModel() {
            public int getRowCount() {
                return tableModel.getColumnCount();
            }

            public int getColumnCount() {
                return 2;
            }

            @Override
            public String getColumnName(int column) {
                return column == 0 ? "Name" : "Class";
            }

            public Object getValueAt(int row, int column) {
                return column == 0 ? tableModel.getColumnName(row) : tableModel.getColumnClass(row).getSimpleName();
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 0 && tableModel instanceof DefaultTableModel;
            }

            @Override
            public void setValueAt(Object value, int row, int column) {
                Object[] names = new Object[tableModel.getColumnCount()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = i == row ? value : tableModel.getColumnName(i);
                }
                ((DefaultTableModel) tableModel).setColumnIdentifiers(names);
            }
        })));
    }
}
