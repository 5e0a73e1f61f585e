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
 * Maps values to colours. A categorical map gives each value its own colour (set ones, else the
 * next palette colour); a gradient map blends its colours over a numeric range.
 */
public class MutableColorMap {
    private static final Color[] PALETTE = {
            new Color(31, 119, 180), new Color(255, 127, 14), new Color(44, 160, 44), new Color(214, 39, 40),
            new Color(148, 103, 189), new Color(140, 86, 75), new Color(227, 119, 194), new Color(127, 127, 127),
            new Color(188, 189, 34), new Color(23, 190, 207)};

    /**
     * The colour of values without one.
     */
    public static final Color DEFAULT_COLOR = Color.gray;

    private final Map<Object, Color> entries = new LinkedHashMap<Object, Color>();
    private final CopyOnWriteArrayList<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
    private final boolean automatic;
    private double minimum;
    private double maximum;
    private Color[] colors;

    /**
     * @param automatic whether unknown values get the next palette colour rather than the default
     */
    public MutableColorMap(boolean automatic) {
        this.automatic = automatic;
    }

    /**
     * Gradient from the first to the last colour over [minimum, maximum].
     */
    public MutableColorMap(double minimum, double maximum, Color... colors) {
        this.automatic = false;
        this.minimum = minimum;
        this.maximum = maximum;
        this.colors = colors;
    }

    /**
     * @return a gradient over the range: red, dark grey at 0, green when the range holds 0; else
     * light to dark blue
     */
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
            return colors.length == 1 ? colors[0] : ColorHelper.blend(colors[i], colors[i + 1], t - i);
        }
        Color color = entries.get(value);
        if (color == null && automatic && value != null) {
            color = PALETTE[entries.size() % PALETTE.length];
            entries.put(value, color);
        }
        return color != null ? color : DEFAULT_COLOR;
    }

    public synchronized void setColor(Object value, Color color) {
        entries.put(value, color);
        fireChanged();
    }

    /**
     * @return a copy of the entries set or given so far, in their order
     */
    public synchronized Map<Object, Color> getEntries() {
        return new LinkedHashMap<Object, Color>(entries);
    }

    public synchronized boolean isEmpty() {
        return entries.isEmpty();
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void fireChanged() {
        for (ChangeListener listener : listeners) {
            listener.stateChanged(new ChangeEvent(this));
        }
    }
}
