package com.daltevex.treemap;

import java.awt.Shape;

/** A node of a treemap: a group of rows or one row. */
public interface TreeMapNode {
    Object getNodeName();

    String getLabelName();

    boolean isLeaf();

    /** @return the table row of a leaf, -1 for a group */
    int getRow();

    /** @return the laid-out area, null when the node is not shown */
    Shape getShape();
}
