/*
 * Each constant pairs a display label with a function that transforms sizes before layout.
 */
package com.daltevex.treemap;

import java.util.function.DoubleUnaryOperator;

/** Transformation of the rows' sizes before layout. */
public enum Scale {
    /**
     * log1p keeps 0 at 0 and turns 9 into about 2.30; sqrt turns 16 into 4, so both shrink large
     * sizes.
     */
    LINEAR("Linear", size -> size), SQUARE_ROOT("Square Root", Math::sqrt), LOGARITHMIC("Logarithmic", Math::log1p);

    private final String label;
    private final DoubleUnaryOperator function;

    Scale(String label, DoubleUnaryOperator function) {
        this.label = label;
        this.function = function;
    }

    public double apply(double size) {
        return function.applyAsDouble(size);
    }

    @Override
    public String toString() {
        return label;
    }
}
