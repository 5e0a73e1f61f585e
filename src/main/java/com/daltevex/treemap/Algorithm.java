package com.daltevex.treemap;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;

/** Ways to divide a rectangle among children in proportion to their sizes. */
public enum Algorithm {
    /** Rows of cells whose aspect ratios stay close to 1. */
    SQUARIFIED("Squarified") {
        @Override
        public Rectangle2D[] layout(double[] sizes, Rectangle2D bounds, int level) {
            Rectangle2D[] result = new Rectangle2D[sizes.length];
            double x = bounds.getX(), y = bounds.getY(), w = bounds.getWidth(), h = bounds.getHeight();
            double scale = w * h / Arrays.stream(sizes).sum();
            int i = 0;
            while (i < sizes.length) {
                boolean wide = w >= h;
                double side = Math.min(w, h), rowSum = 0, worst = Double.MAX_VALUE, min = Double.MAX_VALUE, max = 0;
                int j = i;
                // The row grows while its worst aspect ratio does not get worse.
                while (j < sizes.length) {
                    double area = sizes[j] * scale, sum = rowSum + area, lo = Math.min(min, area), hi = Math.max(max, area);
                    double ratio = Math.max(side * side * hi / (sum * sum), sum * sum / (side * side * lo));
                    if (j > i && ratio > worst) {
                        break;
                    }
                    worst = ratio;
                    rowSum = sum;
                    min = lo;
                    max = hi;
                    j++;
                }
                double thickness = j == sizes.length || side <= 0 ? Math.max(w, h) : rowSum / side, offset = 0;
                for (int k = i; k < j; k++) {
                    double length = side * sizes[k] * scale / rowSum;
                    result[k] = wide ? new Rectangle2D.Double(x, y + offset, thickness, length) : new Rectangle2D.Double(x + offset, y, length, thickness);
                    offset += length;
                }
                if (wide) {
                    x += thickness;
                    w -= thickness;
                } else {
                    y += thickness;
                    h -= thickness;
                }
                i = j;
            }
            return result;
        }
    },
    /** Strips side by side, the direction alternating with the level. */
    SLICE_AND_DICE("Slice and Dice") {
        @Override
        public Rectangle2D[] layout(double[] sizes, Rectangle2D bounds, int level) {
            Rectangle2D[] result = new Rectangle2D[sizes.length];
            double total = Arrays.stream(sizes).sum(), offset = 0;
            for (int i = 0; i < sizes.length; i++) {
                double part = sizes[i] / total;
                result[i] = level % 2 == 0
                        ? new Rectangle2D.Double(bounds.getX() + offset * bounds.getWidth(), bounds.getY(), part * bounds.getWidth(), bounds.getHeight())
                        : new Rectangle2D.Double(bounds.getX(), bounds.getY() + offset * bounds.getHeight(), bounds.getWidth(), part * bounds.getHeight());
                offset += part;
            }
            return result;
        }
    };

    private final String label;

    Algorithm(String label) {
        this.label = label;
    }

    /**
     * @param sizes  positive sizes, in the order to lay out
     * @param bounds the rectangle to divide
     * @param level  depth of the children in the tree (root's children are 1)
     * @return one rectangle per size, together tiling bounds
     */
    public abstract Rectangle2D[] layout(double[] sizes, Rectangle2D bounds, int level);

    @Override
    public String toString() {
        return label;
    }
}
