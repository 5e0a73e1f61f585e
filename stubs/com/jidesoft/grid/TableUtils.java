// Stand-in for the JIDE Grids TableUtils: fits columns to content, on the event thread.
package com.jidesoft.grid;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public class TableUtils {
    public static void autoResizeAllColumns(JTable table, int[] minWidths, int[] maxWidths, boolean considerHeader, boolean ignored,
                                            boolean ignored1, boolean ignored2) {
        for (int i = 0; i < minWidths.length && !Thread.currentThread().isInterrupted(); i++) {
            autoResizeColumn(table, i, considerHeader, ignored, minWidths[i], maxWidths[i], ignored1, ignored2);
        }
    }

    public static void autoResizeColumn(JTable table, int column, boolean considerHeader, boolean ignored, int min, int max,
                                        boolean ignored1, boolean ignored2) {
        Runnable resize = () -> {
            if (column >= table.getColumnCount()) {
                return;
            }
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            int width = considerHeader ? table.getTableHeader().getDefaultRenderer()
                    .getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column).getPreferredSize().width : 0;
            for (int row = 0; row < table.getRowCount(); row++) {
                width = Math.max(width, table.prepareRenderer(table.getCellRenderer(row, column), row, column).getPreferredSize().width);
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
