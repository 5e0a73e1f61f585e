// Stand-in for the JIDE Grids CellStyle: font style (-1 = unchanged) and foreground of a cell.
package com.jidesoft.grid;

import java.awt.Color;

public class CellStyle {
    int fontStyle = -1;
    Color foreground;

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }
}
