/*
 * Stand-in for the JIDE Grids RolloverTableUtils: repaints the table as the mouse moves over it.
 */
package com.jidesoft.grid;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;

public class RolloverTableUtils {
    public static void install(JTable table) {
        table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                table.repaint();
            }
        });
    }
}
