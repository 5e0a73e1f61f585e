/*
 * Paints selection and rollover highlights for table rows as rounded rectangles filled with a
 * vertical, translucent gradient of one base color. Subclasses supply row bounds and may override
 * the two color getters. The two paint methods differ only in where the color comes from and in
 * how opaque the outline is.
 */
package com.daltevex.application.treemap.v3.presentation.implementation.treetable;

import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.NavigationComponentHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;

public abstract class TreeMapNavigationComponentHelper extends NavigationComponentHelper {
    protected void paintSelectedRow(Graphics g, JComponent component, int row) {
        Color selectionColor = getSelectionColor();
        // Falls back to the look-and-feel tree selection color when a subclass returns null; the
        // rollover path has no such fallback.
        if (selectionColor == null) {
            selectionColor = UIManager.getColor("Tree.selectionBackground");
        }
        Rectangle bounds = getRowBounds(row);
        // Shrinking by one pixel keeps the outline inside the row, because drawRoundRect covers
        // width+1 by height+1 pixels.
        bounds.width--;
        bounds.height--;
        // Outline alpha 0 makes the selected row's border invisible, so only the gradient fill
        // shows.
        drawGradientRowBorder(g, row, bounds, selectionColor, 30, 70, 50, 0);
    }

    protected Color getSelectionColor() {
        return Color.red;
    }

    @Override
    protected void paintRolloverRow(Graphics g, JComponent component, int row) {
        Color probingColor = getProbingColor();
        Rectangle bounds = getRowBounds(row);
        bounds.width--;
        bounds.height--;
        // Rollover rows get the same fill plus a fully opaque outline (alpha 255), which sets them
        // apart from selected rows.
        drawGradientRowBorder(g, row, bounds, probingColor, 30, 70, 50, 255);
    }

    protected Color getProbingColor() {
        return Color.orange;
    }


    /**
     * The gradient runs from the top edge to the bottom edge. With stops at 0.5, 0.95 and 1 and no
     * cycling, the upper half is flat at alpha0, the alpha rises to alpha1 near the bottom and
     * settles at alpha2 on the edge. For 30/70/50, the top half is faintest and the band just
     * above the bottom edge is strongest.
     */
    private void drawGradientRowBorder(Graphics g, int row, Rectangle bounds, Color color, int alpha0, int alpha1, int alpha2, int outlineAlpha) {
        Object oldAntialiasing = JideSwingUtilities.setupShapeAntialiasing(g);
        ((Graphics2D) g).setPaint(new LinearGradientPaint(
                        bounds.x, bounds.y,
                        bounds.x, bounds.y + bounds.height,
                        new float[]{0.5f, 0.95f, 1f},
                        new Color[]
                                {new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha0),
                                        new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha1),
                                        new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha2)},
                        MultipleGradientPaint.CycleMethod.NO_CYCLE)
        );
        int cornerRadius = 5;
        g.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, cornerRadius, cornerRadius);
        g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), outlineAlpha));
        g.drawRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, cornerRadius, cornerRadius);
        // Restores the previous antialiasing hint so later painting with the same Graphics is
        // unaffected.
        JideSwingUtilities.restoreShapeAntialiasing(g, oldAntialiasing);
    }
}
