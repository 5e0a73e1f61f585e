package com.daltevex.util.java2d;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Rendering hints the user switches on (quality) or off (speed), applied by every view.
 * Listeners hear the hint's key name on each change.
 */
public class RenderingHintsModel {
    /** Per hint: key, name, on value, off value; the first three start on. */
    private static final Object[][] HINTS = {
            { RenderingHints.KEY_ANTIALIASING, "Antialiasing", RenderingHints.VALUE_ANTIALIAS_ON, RenderingHints.VALUE_ANTIALIAS_OFF },
            { RenderingHints.KEY_TEXT_ANTIALIASING, "Text Antialiasing", RenderingHints.VALUE_TEXT_ANTIALIAS_ON, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF },
            { RenderingHints.KEY_RENDERING, "Rendering Quality", RenderingHints.VALUE_RENDER_QUALITY, RenderingHints.VALUE_RENDER_SPEED },
            { RenderingHints.KEY_FRACTIONALMETRICS, "Fractional Metrics", RenderingHints.VALUE_FRACTIONALMETRICS_ON, RenderingHints.VALUE_FRACTIONALMETRICS_OFF },
            { RenderingHints.KEY_STROKE_CONTROL, "Pure Strokes", RenderingHints.VALUE_STROKE_PURE, RenderingHints.VALUE_STROKE_NORMALIZE } };

    private static final RenderingHintsModel INSTANCE = new RenderingHintsModel();

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final RenderingHints hints = new RenderingHints(null);

    public RenderingHintsModel() {
        for (int i = 0; i < HINTS.length; i++) {
            hints.put(HINTS[i][0], HINTS[i][i < 3 ? 2 : 3]);
        }
    }

    /** The model shared by the menus and the views. */
    public static RenderingHintsModel getInstance() {
        return INSTANCE;
    }

    public RenderingHints.Key[] getKeys() {
        RenderingHints.Key[] keys = new RenderingHints.Key[HINTS.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = (RenderingHints.Key) HINTS[i][0];
        }
        return keys;
    }

    public String getName(RenderingHints.Key key) {
        return (String) hint(key)[1];
    }

    public synchronized boolean isEnabled(RenderingHints.Key key) {
        return hint(key)[2].equals(hints.get(key));
    }

    public void setEnabled(RenderingHints.Key key, boolean enabled) {
        boolean old;
        synchronized (this) {
            old = isEnabled(key);
            hints.put(key, hint(key)[enabled ? 2 : 3]);
        }
        support.firePropertyChange(key.toString(), old, enabled);
    }

    public synchronized void apply(Graphics2D g) {
        g.addRenderingHints(hints);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    private static Object[] hint(RenderingHints.Key key) {
        for (Object[] hint : HINTS) {
            if (hint[0] == key) {
                return hint;
            }
        }
        throw new IllegalArgumentException(String.valueOf(key));
    }
}
