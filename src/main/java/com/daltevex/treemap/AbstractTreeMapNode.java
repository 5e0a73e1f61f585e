/*
 * Base of tree nodes, holding the parent link and the laid-out shape while subclasses supply
 * children. The self-type parameter lets getParent and getSelf return the concrete node type.
 * getPath climbs the parent links and inserts each node at the front, so the array runs from the
 * root down to this node.
 */
package com.daltevex.treemap;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/** Parent link, path and shape shared by all nodes. */
public abstract class AbstractTreeMapNode<N extends AbstractTreeMapNode<N>> implements TreeMapNode {
    private N parent;
    /**
     * Volatile, so a shape set on one thread is visible to readers on another without locking.
     */
    private volatile Shape shape;

    public N getParent() {
        return parent;
    }

    public void setParent(N parent) {
        this.parent = parent;
    }

    /** @return the nodes from the root down to this node */
    public AbstractTreeMapNode[] getPath() {
        List<AbstractTreeMapNode> path = new ArrayList<AbstractTreeMapNode>();
        for (AbstractTreeMapNode node = this; node != null; node = node.getParent()) {
            path.add(0, node);
        }
        return path.toArray(new AbstractTreeMapNode[0]);
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    @SuppressWarnings("unchecked")
    protected N getSelf() {
        return (N) this;
    }

    public abstract Iterable<N> getChildren();

    public abstract int getChildCount();

    public abstract void add(N node);

    public abstract N findChild(Object nodeName);

    @Override
    public String toString() {
        return getLabelName();
    }
}
