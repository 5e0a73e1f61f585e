package com.daltevex.treemap;

/** How the cells are painted; the instances are in {@link RenderingFactory}. */
public class Rendering {
    private final String name;

    Rendering(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
