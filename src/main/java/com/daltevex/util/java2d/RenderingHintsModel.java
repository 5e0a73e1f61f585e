/*
 * Keeps one on/off flag per rendering hint in a single shared instance. Menus change a flag
 * through setEnabled, which fires a property change named after the hint's menu label. Views call
 * apply on their Graphics2D before painting, which sets every hint to its quality value when on or
 * its speed value when off.
 */
package com.daltevex.util.java2d;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Rendering hints the user switches on (quality) or off (speed), applied by every view.
 */
public class RenderingHintsModel {
    /** Per hint: key, menu name, on value, off value. */
    static final Object[][] HINTS = {
            { RenderingHints.KEY_ANTIALIASING, "Antialiasing", RenderingHints.VALUE_ANTIALIAS_ON, RenderingHints.VALUE_ANTIALIAS_OFF },
            { RenderingHints.KEY_TEXT_ANTIALIASING, "Text Antialiasing", RenderingHints.VALUE_TEXT_ANTIALIAS_ON, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF },
            { RenderingHints.KEY_RENDERING, "Rendering Quality", RenderingHints.VALUE_RENDER_QUALITY, RenderingHints.VALUE_RENDER_SPEED },
            { RenderingHints.KEY_FRACTIONALMETRICS, "Fractional Metrics", RenderingHints.VALUE_FRACTIONALMETRICS_ON, RenderingHints.VALUE_FRACTIONALMETRICS_OFF },
            { RenderingHints.KEY_STROKE_CONTROL, "Pure Strokes", RenderingHints.VALUE_STROKE_PURE, RenderingHints.VALUE_STROKE_NORMALIZE } };

    private static final RenderingHintsModel INSTANCE = new RenderingHintsModel();

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * Defaults by HINTS index: antialiasing, text antialiasing and rendering quality are on, while
     * fractional metrics and pure strokes are off. The array's length must match HINTS, or apply
     * and isEnabled run past its end.
     */
    private final boolean[] enabled = { true, true, true, false, false };

    /** The model shared by the menus and the views. */
    public static RenderingHintsModel getInstance() {
        return INSTANCE;
    }

    /** @param hint index in HINTS */
    public boolean isEnabled(int hint) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to 4.
        return enabled[hint];
    }

    public void setEnabled(int hint, boolean on) {
        boolean old = enabled[hint];
        enabled[hint] = on;
        // PropertyChangeSupport fires only when the old and new values differ, so setting a flag
        // to its current value notifies no listener.
        support.firePropertyChange((String) HINTS[hint][1], old, on);
    }

    public void apply(Graphics2D g) {
        for (int i = 0; i < HINTS.length; i++) {
            // Column 2 holds the on value and column 3 the off value. With the defaults, index 3
            // sets KEY_FRACTIONALMETRICS to VALUE_FRACTIONALMETRICS_OFF.
            g.setRenderingHint((RenderingHints.Key) HINTS[i][0], HINTS[i][enabled[i] ? 2 : 3]);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }
}
