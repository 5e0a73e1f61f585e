package com.daltevex.util.swing.logo;

import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * A small treemap-like logo in the "logo.macroColor" and "logo.focusColor" colours. Clicking it
 * runs the action. Hidden while the property "logo.visible" is "false".
 */
public class Java2DLogoView extends JComponent {
    private final RenderingHintsModel renderingHints;
    private final PropertiesModel properties;

    public Java2DLogoView(final Action action, RenderingHintsModel renderingHints, final PropertiesModel properties) {
        this.renderingHints = renderingHints;
        this.properties = properties;
        if (action != null) {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    action.actionPerformed(new ActionEvent(Java2DLogoView.this, ActionEvent.ACTION_PERFORMED, null));
                }
            });
        }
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
        int h = getHeight() - in.top - in.bottom;
        int w = Math.min(getWidth() - in.left - in.right, h * 3 / 2);
        int x = in.left + (getWidth() - in.left - in.right - w) / 2;
        int y = in.top;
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
