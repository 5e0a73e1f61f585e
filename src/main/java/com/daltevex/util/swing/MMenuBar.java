/*
 * A menu bar that applies the shared rendering hints to its Graphics before Swing paints it, and
 * repaints whenever any hint changes.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JMenuBar;

/**
 * Menu bar drawn with the user's rendering hints.
 */
public class MMenuBar extends JMenuBar {
    private final RenderingHintsModel renderingHints;

    public MMenuBar(RenderingHintsModel renderingHints) {
        this.renderingHints = renderingHints;
        renderingHints.addPropertyChangeListener(e -> repaint());
    }

    @Override
    public void paint(Graphics g) {
        // The hints are set before super.paint, so the bar and its children render with them.
        renderingHints.apply((Graphics2D) g);
        super.paint(g);
    }
}
