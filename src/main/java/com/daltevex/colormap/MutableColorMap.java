package com.daltevex.colormap;

import com.daltevex.helper.ColorHelper;

import java.awt.Color;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Maps values to colours. A categorical map gives each new value the next colour; a gradient
 * map blends its colours over a numeric range.
 */
public class MutableColorMap {
    /** The colour of values without one. */
    public static final Color DEFAULT_COLOR = Color.gray;

    private final Map<Object, Color> entries = new LinkedHashMap<Object, Color>();
    private final CopyOnWriteArrayList<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
    private double minimum;
    private double maximum;
    private Color[] colors;

    /** A categorical map. */
    public MutableColorMap() {
    }

    private MutableColorMap(double minimum, double maximum, Color... colors) {
        this.minimum = minimum;
        this.maximum = maximum;
        this.colors = colors;
    }

    /** @return a gradient over the range: red, dark grey at 0, green when the range holds 0; else light to dark blue */
    public static MutableColorMap createGradient(double minimum, double maximum) {
        if (minimum < 0 && maximum > 0) {
            double bound = Math.max(-minimum, maximum);
            return new MutableColorMap(-bound, bound, new Color(220, 30, 30), new Color(60, 60, 60), new Color(30, 200, 30));
        }
        return new MutableColorMap(minimum, maximum, new Color(200, 220, 255), new Color(20, 40, 140));
    }

    public boolean isGradient() {
        return colors != null;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public Color[] getColors() {
        return colors;
    }

    public synchronized Color getColor(Object value) {
        if (colors != null && (value instanceof Number || value instanceof Date)) {
            double v = value instanceof Date ? ((Date) value).getTime() : ((Number) value).doubleValue();
            if (Double.isNaN(v)) {
                return DEFAULT_COLOR;
            }
            double t = maximum > minimum ? Math.max(0, Math.min(1, (v - minimum) / (maximum - minimum))) * (colors.length - 1) : 0;
            int i = Math.min((int) t, colors.length - 2);
            return ColorHelper.blend(colors[i], colors[i + 1], t - i);
        }
        Color color = entries.get(value);
        if (color == null && colors == null && value != null) {
            // Golden-ratio steps of hue keep the colours apart.
            color = Color.getHSBColor(entries.size() * 0.618f % 1, 0.65f, 0.85f);
            entries.put(value, color);
            listeners.forEach(listener -> listener.stateChanged(new ChangeEvent(this)));
        }
        return color != null ? color : DEFAULT_COLOR;
    }

    /** @return a copy of the entries so far, in their order */
    public synchronized Map<Object, Color> getEntries() {
        return new LinkedHashMap<Object, Color>(entries);
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }
}
