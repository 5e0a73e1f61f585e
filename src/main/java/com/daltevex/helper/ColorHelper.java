package com.daltevex.helper;

import java.awt.Color;

/**
 * Small colour computations.
 */
public class ColorHelper {
    /**
     * Perceived luminance, 0 (black) to 255 (white).
     */
    public static double lum(Color color) {
        return 0.299 * color.getRed() + 0.587 * color.getGreen() + 0.114 * color.getBlue();
    }

    /**
     * Each channel multiplied by factor (below 1 darkens).
     */
    public static Color darker(Color color, double factor) {
        return new Color(clamp(color.getRed() * factor), clamp(color.getGreen() * factor), clamp(color.getBlue() * factor), color.getAlpha());
    }

    /**
     * Each channel moved towards white by 1 - factor of the remaining distance.
     */
    public static Color brighter(Color color, double factor) {
        return new Color(clamp(255 - (255 - color.getRed()) * factor), clamp(255 - (255 - color.getGreen()) * factor), clamp(255 - (255 - color.getBlue()) * factor), color.getAlpha());
    }

    /**
     * Linear blend of two colours, t = 0 gives a, t = 1 gives b.
     */
    public static Color blend(Color a, Color b, double t) {
        return new Color(clamp(a.getRed() + (b.getRed() - a.getRed()) * t), clamp(a.getGreen() + (b.getGreen() - a.getGreen()) * t), clamp(a.getBlue() + (b.getBlue() - a.getBlue()) * t));
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
