// Stand-in for the JIDE Grids RowStripeTableStyleProvider: striped row backgrounds.
package com.jidesoft.grid;

import java.awt.Color;

public class RowStripeTableStyleProvider {
    private final Color[] colors;

    public RowStripeTableStyleProvider(Color[] colors) {
        this.colors = colors;
    }

    public Color getRowBackground(int row) {
        return colors[row % colors.length];
    }
}
