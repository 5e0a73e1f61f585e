/*
 * Paints a legend for a MutableColorMap. Each pixel column is coloured either by sampling the
 * gradient between minimum and maximum or by the categorical entry it falls into, and the value
 * labels are drawn wherever they fit. The panel listens to its current map to repaint on changes,
 * and saveColorMap writes the same stops as text.
 */
package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.helper.ColorHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * Colour legend: a gradient map as a colour ramp, a categorical map as one swatch per value, each
 * stop labelled with its value.
 */
public class ColorMapPanel extends JComponent {
    /**
     * A single listener object is kept in a field so the exact instance added to a map can be
     * removed when the map is replaced.
     */
    private final ChangeListener repaintListener = e -> repaint();
    private MutableColorMap colorMap;

    public ColorMapPanel() {
        setPreferredSize(new Dimension(100, 20));
    }

    public void setColorMap(MutableColorMap colorMap) {
        // Detaches from the old map first so it no longer triggers repaints. Passing null clears
        // the legend.
        if (this.colorMap != null) {
            this.colorMap.removeChangeListener(repaintListener);
        }
        this.colorMap = colorMap;
        if (colorMap != null) {
            colorMap.addChangeListener(repaintListener);
        }
        repaint();
    }

    /**
     * @return the values shown and their colours: a gradient's colour stops, else the map's entries
     */
    private Map<Object, Color> getStops() {
        if (!colorMap.isGradient()) {
            return colorMap.getEntries();
        }
        // LinkedHashMap keeps the stops in position order for both painting and saving.
        Map<Object, Color> stops = new LinkedHashMap<Object, Color>();
        Color[] colors = colorMap.getColors();
        for (int i = 0; i < colors.length; i++) {
            stops.put(value(i, colors.length), colors[i]);
        }
        return stops;
    }

    /**
     * @return the gradient's value at position i of n evenly spaced positions
     */
    private double value(int i, int n) {
        // Linear interpolation, where max(1, n-1) avoids dividing by zero when n is 1. For
        // example, min 0, max 100 and n 5 give 0, 25, 50, 75 and 100 for i from 0 to 4.
        return colorMap.getMinimum() + (colorMap.getMaximum() - colorMap.getMinimum()) * i / Math.max(1, n - 1);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Without a map the list is empty, so n is 0 and neither loop draws anything.
        List<Map.Entry<Object, Color>> stops = colorMap != null ? new ArrayList<Map.Entry<Object, Color>>(getStops().entrySet()) : List.of();
        int w = getWidth();
        int n = stops.size();
        for (int x = 0; n > 0 && x < w; x++) {
            // For a categorical map, column x falls into stop x*n/w; with w 100 and n 4, columns 0
            // to 24 use stop 0 and columns 25 to 49 use stop 1. For a gradient, value is called
            // with n = w, so the last column samples the maximum.
            g.setColor(colorMap.isGradient() ? colorMap.getColor(value(x, w)) : stops.get(x * n / w).getValue());
            g.drawLine(x, 0, x, getHeight());
        }
        for (int i = 0; i < n; i++) {
            Object value = stops.get(i).getKey();
            String text = value instanceof Number ? NumberFormat.getInstance().format(value) : String.valueOf(value);
            int width = g.getFontMetrics().stringWidth(text);
            // A label is drawn only if it is narrower than its share of the width minus 4 pixels;
            // with w 100 and n 4 that means under 21 pixels.
            if (width < w / n - 4) {
                // Uses white text on colours whose ColorHelper.lum value is below 128 and black
                // text otherwise.
                g.setColor(ColorHelper.lum(stops.get(i).getValue()) < 128 ? Color.WHITE : Color.BLACK);
                // Gradient labels run from x 2 at the left to right-aligned at the end, matching
                // their stop positions. Categorical labels are centred in their swatch; with w
                // 100, n 4 and i 1 the centre is 37, minus half the text width.
                int x = colorMap.isGradient() ? (w - width - 4) * i / Math.max(1, n - 1) + 2 : (2 * i + 1) * w / (2 * n) - width / 2;
                // Baseline that centres the text vertically from its ascent and descent.
                g.drawString(text, x, (getHeight() + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
            }
        }
    }

    /**
     * Writes one line "value&lt;TAB&gt;#rrggbb" per value shown, then closes the stream.
     */
    public void saveColorMap(OutputStream out) throws IOException {
        // Try-with-resources closes the writer, and with it the caller's stream.
        try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            // With no map, nothing is written but the stream is still closed.
            if (colorMap != null) {
                for (Map.Entry<Object, Color> stop : getStops().entrySet()) {
                    // Masking off the alpha byte leaves exactly six hex digits, so pure red gives
                    // #ff0000.
                    writer.write(stop.getKey() + "\t" + String.format("#%06x", stop.getValue().getRGB() & 0xffffff) + "\n");
                }
            }
        }
    }
}
