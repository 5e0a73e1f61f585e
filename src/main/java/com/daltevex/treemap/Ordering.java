package com.daltevex.treemap;

/** Order of the children before layout. */
public enum Ordering {
    ORIGINAL("Original"), SIZE("By Size"), NAME("By Name");

    private final String label;

    Ordering(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
