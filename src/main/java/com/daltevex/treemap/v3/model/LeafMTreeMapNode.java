/*
 * Tree map node for a single data row: it has no children and no group-by fields, reports itself
 * as a leaf, and uses its row number as its node name.
 */
package com.daltevex.treemap.v3.model;

import com.daltevex.treemap.TreeMapField;

import java.util.Collections;

/**
 * Leaf node
 */
public class LeafMTreeMapNode<N extends LeafMTreeMapNode<N>> extends AbstractMTreeMapNode<N> {
    private final int row;

    public LeafMTreeMapNode(int row, MTreeMapModel<N> model) {
        super(model);

        this.row = row;
    }

    @Override
    public int getRow() {
        return row;
    }

    /**
     * @return always null, since this is a leaf node
     */
    public TreeMapField<N> getGroupByField() {
        return null;
    }

    public TreeMapField<N> getChildrenGroupByField() {
        return null;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public Iterable<N> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public void add(N node) {
        // A leaf can never hold children, so callers must add nodes to a parent node instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public N findChild(Object nodeName) {
        return null;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public Object getNodeName() {
        // The row is boxed to an Integer, so two leaves for the same row have equal names.
        return row;
    }
}
