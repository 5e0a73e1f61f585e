/*
 * Choice of which treemap cells get labels; toString gives the display text.
 */
package com.daltevex.treemap;

/** Which cells get a label. */
public enum Labeling {
    NONE("None"), LEAVES("Leaves"), ALL("All");

    private final String label;

    Labeling(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
