package com.daltevex.util.swing.logo;

import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * A small treemap-like logo in the "logo.macroColor" and "logo.focusColor" colours, hidden while
 * "logo.visible" is "false". The status bar hands no action, so clicks do nothing.
 */
public class Java2DLogoView extends JComponent {
    private final RenderingHintsModel renderingHints;
    private final PropertiesModel properties;

    public Java2DLogoView(Action action, RenderingHintsModel renderingHints, PropertiesModel properties) {
        this.renderingHints = renderingHints;
        this.properties = properties;
        properties.addPropertiesListener(e -> update());
        update();
    }

    private void update() {
        setVisible(!"false".equals(String.valueOf(properties.getValue("logo.visible"))));
        repaint();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        renderingHints.apply(g);
        Insets in = getInsets();
        int x = in.left;
        int y = in.top;
        int w = getWidth() - x - in.right;
        int h = getHeight() - y - in.bottom;
        // Four cells: the left half; the right half split into a tall and two small cells.
        g.setColor((Color) properties.getValue("logo.macroColor"));
        g.fillRect(x, y, w, h);
        g.setColor((Color) properties.getValue("logo.focusColor"));
        g.drawRect(x, y, w - 1, h - 1);
        g.drawLine(x + w / 2, y, x + w / 2, y + h);
        g.drawLine(x + w / 2, y + h * 3 / 5, x + w, y + h * 3 / 5);
        g.drawLine(x + w * 3 / 4, y + h * 3 / 5, x + w * 3 / 4, y + h);
        g.dispose();
    }
}
