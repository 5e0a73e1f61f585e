/*
 * Stand-in for the JIDE Grids TableUtils: fits columns to their rendered content. Callable from
 * any thread: each column is measured and set on the event thread; an interrupted caller stops.
 */
package com.jidesoft.grid;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public class TableUtils {
    /**
     * Resizes column i (view index) within minWidths[i] and maxWidths[i], as autoResizeColumn.
     */
    public static void autoResizeAllColumns(JTable table, int[] minWidths, int[] maxWidths, boolean considerHeader, boolean selectedRowsOnly,
                                            boolean ignored1, boolean ignored2) {
        for (int i = 0; i < minWidths.length && !Thread.currentThread().isInterrupted(); i++) {
            autoResizeColumn(table, i, considerHeader, selectedRowsOnly, minWidths[i], maxWidths[i], ignored1, ignored2);
        }
    }

    /**
     * Fits the column (view index) to its rendered cells (and header), within min and max.
     */
    public static void autoResizeColumn(JTable table, int column, boolean considerHeader, boolean selectedRowsOnly, int min, int max,
                                        boolean ignored1, boolean ignored2) {
        Runnable resize = () -> {
            if (column >= table.getColumnCount()) {
                return;
            }
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            int width = 0;
            if (considerHeader && table.getTableHeader() != null) {
                width = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column).getPreferredSize().width;
            }
            for (int row = 0; row < table.getRowCount(); row++) {
                if (!selectedRowsOnly || table.isRowSelected(row)) {
                    width = Math.max(width, table.prepareRenderer(table.getCellRenderer(row, column), row, column).getPreferredSize().width);
                }
            }
            width = Math.max(min, Math.min(max, width + table.getIntercellSpacing().width + 2));
            tableColumn.setPreferredWidth(width);
            tableColumn.setWidth(width);
        };
        if (SwingUtilities.isEventDispatchThread()) {
            resize.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(resize);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            }
        }
    }
}
