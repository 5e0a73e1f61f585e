/*
 * Stand-in for the JIDE Grids StyleModel: a table model giving per-cell styles to the TreeTable
 * renderer.
 */
package com.jidesoft.grid;

public interface StyleModel {
    boolean isCellStyleOn();

    /**
     * @return the style of the cell, or null for the default style
     */
    CellStyle getCellStyleAt(int row, int column);
}
