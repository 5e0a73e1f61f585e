package com.daltevex.treemap;

import java.awt.geom.Rectangle2D;

/**
 * Ways to divide a rectangle among children in proportion to their sizes.
 */
public enum Algorithm {
    /**
     * Rows of cells whose aspect ratios stay close to 1.
     */
    SQUARIFIED("Squarified") {
        @Override
        public Rectangle2D[] layout(double[] sizes, Rectangle2D bounds, int level) {
            Rectangle2D[] result = new Rectangle2D[sizes.length];
            double total = 0;
            for (double size : sizes) {
                total += size;
            }
            double x = bounds.getX(), y = bounds.getY(), w = bounds.getWidth(), h = bounds.getHeight();
            double[] areas = new double[sizes.length];
            for (int i = 0; i < sizes.length; i++) {
                areas[i] = total > 0 ? sizes[i] * w * h / total : 0;
            }
            int i = 0;
            while (i < areas.length) {
                double side = Math.min(w, h);
                double rowSum = 0, worst = Double.MAX_VALUE, min = Double.MAX_VALUE, max = 0;
                int j = i;
                while (j < areas.length) {
                    double sum = rowSum + areas[j];
                    double lo = Math.min(min, areas[j]), hi = Math.max(max, areas[j]);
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
                boolean last = j == areas.length;
                if (w >= h) {
                    double width = last || h <= 0 ? w : rowSum / h;
                    double yy = y;
                    for (int k = i; k < j; k++) {
                        double height = rowSum > 0 ? h * areas[k] / rowSum : 0;
                        result[k] = new Rectangle2D.Double(x, yy, width, height);
                        yy += height;
                    }
                    x += width;
                    w -= width;
                } else {
                    double height = last || w <= 0 ? h : rowSum / w;
                    double xx = x;
                    for (int k = i; k < j; k++) {
                        double width = rowSum > 0 ? w * areas[k] / rowSum : 0;
                        result[k] = new Rectangle2D.Double(xx, y, width, height);
                        xx += width;
                    }
                    y += height;
                    h -= height;
                }
                i = j;
            }
            return result;
        }
    },
    /**
     * Strips side by side, the direction alternating with the level.
     */
    SLICE_AND_DICE("Slice and Dice") {
        @Override
        public Rectangle2D[] layout(double[] sizes, Rectangle2D bounds, int level) {
            Rectangle2D[] result = new Rectangle2D[sizes.length];
            double total = 0;
            for (double size : sizes) {
                total += size;
            }
            boolean horizontal = level % 2 == 0;
            double offset = 0;
            for (int i = 0; i < sizes.length; i++) {
                double part = total > 0 ? sizes[i] / total : 0;
                if (horizontal) {
                    double width = bounds.getWidth() * part;
                    result[i] = new Rectangle2D.Double(bounds.getX() + offset, bounds.getY(), width, bounds.getHeight());
                    offset += width;
                } else {
                    double height = bounds.getHeight() * part;
                    result[i] = new Rectangle2D.Double(bounds.getX(), bounds.getY() + offset, bounds.getWidth(), height);
                    offset += height;
                }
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
