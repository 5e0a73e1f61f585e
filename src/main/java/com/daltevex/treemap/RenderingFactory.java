package com.daltevex.treemap;

/** The available renderings. */
public class RenderingFactory {
    /** Shaded cells whose shading follows the nesting of the groups. */
    public static final Rendering CUSHION = new Rendering("Cushion");
    public static final Rendering FLAT = new Rendering("Flat");

    public static Rendering[] getRenderings() {
        return new Rendering[]{CUSHION, FLAT};
    }

    /** @return the rendering of that name, CUSHION when unknown */
    public static Rendering getRendering(String name) {
        return FLAT.getName().equals(name) ? FLAT : CUSHION;
    }
}
