// Stand-in for the JIDE Grids StyleModel: per-cell styles for the TreeTable renderer.
package com.jidesoft.grid;

public interface StyleModel {
    boolean isCellStyleOn();

    // Null for the default style.
    CellStyle getCellStyleAt(int row, int column);
}
