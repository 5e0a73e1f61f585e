// Stand-in for the JIDE Grids RolloverTableUtils: rollover support for cell renderers.
package com.jidesoft.grid;

import javax.swing.JTable;

public class RolloverTableUtils {
    // No cell here reacts to rollover; the navigation helper repaints rollover rows.
    public static void install(JTable table) {
    }
}
