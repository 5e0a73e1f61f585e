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
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * Colour legend: a gradient map as a colour ramp, a categorical map as one swatch per value, each
 * stop labelled with its value.
 */
public class ColorMapPanel extends JComponent {
    private final ChangeListener repaintListener = e -> repaint();
    private MutableColorMap colorMap;

    public ColorMapPanel() {
        setPreferredSize(new Dimension(100, 20));
    }

    public MutableColorMap getColorMap() {
        return colorMap;
    }

    public void setColorMap(MutableColorMap colorMap) {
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
        Map<Object, Color> stops = new LinkedHashMap<Object, Color>();
        Color[] colors = colorMap.getColors();
        for (int i = 0; i < colors.length; i++) {
            stops.put(colorMap.getMinimum() + (colorMap.getMaximum() - colorMap.getMinimum()) * i / Math.max(1, colors.length - 1), colors[i]);
        }
        return stops;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (colorMap == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        Map<Object, Color> stops = getStops();
        int n = Math.max(1, stops.size());
        if (colorMap.isGradient()) {
            for (int x = 0; x < w; x++) {
                g.setColor(colorMap.getColor(colorMap.getMinimum() + (colorMap.getMaximum() - colorMap.getMinimum()) * x / Math.max(1, w - 1)));
                g.drawLine(x, 0, x, h);
            }
        }
        int i = 0;
        for (Map.Entry<Object, Color> stop : stops.entrySet()) {
            if (!colorMap.isGradient()) {
                g.setColor(stop.getValue());
                g.fillRect(i * w / n, 0, (i + 1) * w / n - i * w / n, h);
            }
            String text = stop.getKey() instanceof Number ? NumberFormat.getInstance().format(stop.getKey()) : String.valueOf(stop.getKey());
            int tw = g.getFontMetrics().stringWidth(text);
            if (colorMap.isGradient() || tw < w / n - 4) {
                g.setColor(ColorHelper.lum(stop.getValue()) < 128 ? Color.WHITE : Color.BLACK);
                int x = colorMap.isGradient() ? (w - tw - 4) * i / Math.max(1, n - 1) + 2 : (2 * i + 1) * w / (2 * n) - tw / 2;
                g.drawString(text, x, (h + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
            }
            i++;
        }
    }

    /**
     * Writes one line "value&lt;TAB&gt;#rrggbb" per value shown, then closes the stream.
     */
    public void saveColorMap(OutputStream out) throws IOException {
        try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            if (colorMap != null) {
                for (Map.Entry<Object, Color> stop : getStops().entrySet()) {
                    writer.write(stop.getKey() + "\t" + String.format("#%06x", stop.getValue().getRGB() & 0xffffff) + "\n");
                }
            }
        }
    }
}
