package com.daltevex.treemap;

/**
 * Transformation of the rows' sizes before layout.
 */
public enum Scale {
    LINEAR("Linear"), SQUARE_ROOT("Square Root"), LOGARITHMIC("Logarithmic");

    private final String label;

    Scale(String label) {
        this.label = label;
    }

    public double apply(double size) {
        switch (this) {
            case SQUARE_ROOT:
                return Math.sqrt(size);
            case LOGARITHMIC:
                return Math.log1p(size);
            default:
                return size;
        }
    }

    @Override
    public String toString() {
        return label;
    }
}
