/*
 * A navigation tree table that paints alternating row stripes based on its current background. It
 * draws selection and rollover highlights in colors taken from an attached tree map model.
 * updateUI rebuilds the stripe provider on each look-and-feel update. The navigation helper
 * created here reads the model's settings each time it asks for a color, so setTreeMapModel can be
 * called after construction and later painting uses it.
 */
package com.daltevex.application.treemap.v3.presentation.implementation.treetable;

import com.jidesoft.grid.NavigationTreeTable;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.swing.NavigationComponentHelper;
import com.daltevex.helper.ColorHelper;
import com.daltevex.treemap.TreeMapModel;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.security.AccessControlException;

/**
 * Override updateUI to implement row striped tables.
 */
public class RowStripeTreeTable extends NavigationTreeTable {
    /**
     * Null until setTreeMapModel is called; while it is null the navigation helper falls back to
     * its default red and orange.
     */
    private TreeMapModel treeMapModel;

    public RowStripeTreeTable() {
    }

    @Override
    public void updateUI() {
        try {
            super.updateUI();
            // Light backgrounds (luminance above that of gray) alternate with a slightly darker
            // shade, and dark backgrounds with a slightly brighter one, so the second stripe
            // always differs from the base color.
            if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.gray)) {
                setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground(), ColorHelper.darker(getBackground(), 0.93)}));
            } else {
                setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground(), ColorHelper.brighter(getBackground(), 0.93)}));
            }
        } catch (AccessControlException accessControlException) {
            // Failures are printed rather than rethrown, so an error while building the stripe
            // style does not escape the look-and-feel update.
            accessControlException.printStackTrace();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }

    @Override
    protected NavigationComponentHelper createNavigationHelper() {
        return new TreeMapNavigationComponentHelper() {
            @Override
            protected Color getSelectionColor() {
                if(treeMapModel != null) {
                    return treeMapModel.getSettings().getSelectionColor();
                } else {
                    return super.getSelectionColor();
                }
            }

            @Override
            protected Color getProbingColor() {
                if(treeMapModel != null) {
                    return treeMapModel.getSettings().getProbingColor();
                } else {
                    return super.getProbingColor();
                }
            }

            @Override
            protected Rectangle getRowBounds(int row) {
                // The union of the first and last cell rectangles spans the whole row, so
                // highlights cover every column and not only the tree column.
                return getCellRect(row, 0, false).union(getCellRect(row, getColumnCount() - 1, false));
            }

            protected int rowAtPoint(Point point) {
                // Delegates to the enclosing table so hit-testing uses the table's own row
                // geometry.
                return RowStripeTreeTable.this.rowAtPoint(point);
            }

            @Override
            protected int[] getSelectedRows() {
                return RowStripeTreeTable.this.getSelectedRows();
            }
        };
    }

    public void setTreeMapModel(TreeMapModel treeMapModel) {
        this.treeMapModel = treeMapModel;
    }
}
