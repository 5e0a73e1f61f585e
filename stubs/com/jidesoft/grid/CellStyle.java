/*
 * Stand-in for the JIDE Grids CellStyle: font style (java.awt.Font constants, -1 = unchanged) and
 * foreground of a cell.
 */
package com.jidesoft.grid;

import java.awt.Color;

public class CellStyle {
    private int fontStyle = -1;
    private Color foreground;

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }
}
