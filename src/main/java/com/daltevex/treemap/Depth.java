package com.daltevex.treemap;

/** How many levels below the root are laid out and shown. */
public enum Depth {
    ONE("1 Level", 1), TWO("2 Levels", 2), THREE("3 Levels", 3), FOUR("4 Levels", 4), ALL("All Levels", Integer.MAX_VALUE);

    private final String label;
    private final int levels;

    Depth(String label, int levels) {
        this.label = label;
        this.levels = levels;
    }

    public int getLevels() {
        return levels;
    }

    @Override
    public String toString() {
        return label;
    }
}
