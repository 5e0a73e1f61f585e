package com.daltevex.treemap;

/** Space a group keeps around its children: a border, and a header for its title. */
public enum Nesting {
    FLAT("Flat", 0, 0), NESTED("Nested", 3, 0), TITLED("Titled", 2, 14);

    private final String label;
    private final int border;
    private final int header;

    Nesting(String label, int border, int header) {
        this.label = label;
        this.border = border;
        this.header = header;
    }

    public int getBorder() {
        return border;
    }

    public int getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return label;
    }
}
