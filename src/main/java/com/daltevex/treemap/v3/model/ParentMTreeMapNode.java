/*
 * Inner tree map node that groups children under a name. Children go into a lazily created list
 * through add, which also sets each child's parent. Children that are parent nodes are also
 * indexed by name in a map held only through a SoftReference; findChild looks names up there, and
 * the map is rebuilt from the list whenever the garbage collector has cleared it. The node also
 * keeps a nested shape that follows setShape unless it is set separately afterwards.
 */
package com.daltevex.treemap.v3.model;

import com.daltevex.treemap.TreeMapField;

import java.awt.Shape;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a node which can hold children
 */

public class ParentMTreeMapNode<N extends AbstractMTreeMapNode<N>> extends AbstractMTreeMapNode<N> {
    private final Object nodeName;
    /**
     * Stays null until the first add, which is how isLeaf tells a childless parent from one with
     * children.
     */
    private List<N> children;
    private SoftReference<Map<Object, N>> nodeCache;
    private TreeMapField<N> groupByField;
    private TreeMapField<N> childrenGroupByField;
    private Shape nestedShape;

    public ParentMTreeMapNode(Object nodeName, MTreeMapModel<N> model, TreeMapField<N> groupByField, TreeMapField<N> childrenGroupByField) {
        super(model);

        this.nodeName = nodeName;
        this.groupByField = groupByField;
        this.childrenGroupByField = childrenGroupByField;
    }

    @Override
    public int getRow() {
        return -1;
    }

    /**
     * Returns the dimension which originally created this node
     *
     * @return the dimension which originally created this node
     */
    public TreeMapField<N> getGroupByField() {
        return groupByField;
    }

    /**
     * Gets the dimension which this node creates for its children
     *
     * @return the dimension which this node creates for its children,
     * or the size field of the settings if none was given
     */
    public TreeMapField<N> getChildrenGroupByField() {
        return childrenGroupByField != null ? childrenGroupByField : model.getSettings().getSizeTreeMapField();
    }

    @Override
    public int getChildCount() {
        return children != null ? children.size() : 0;
    }

    @Override
    public boolean isLeaf() {
        // A parent that has had nothing added yet reports itself as a leaf.
        return children == null;
    }

    @Override
    public Iterable<N> getChildren() {
        return children != null ? children : Collections.<N>emptyList();
    }

    @Override
    public void add(N node) {
        if (children == null) {
            children = new ArrayList<N>();
        }

        children.add(node);
        node.setParent(getSelf());

        // Only parent nodes are indexed, so findChild never returns a leaf, whose names are row
        // numbers.
        if (node instanceof ParentMTreeMapNode) {
            getChildMap().put(node.getNodeName(), node);
        }
    }

    Map<Object, N> getChildMap() {
        // Both branches rebuild the map from the current child list; the soft reference lets
        // memory pressure drop this index at the cost of a rebuild on the next access.
        if (nodeCache == null) {
            Map<Object, N> temp = createChildMap();
            nodeCache = new SoftReference<Map<Object, N>>(temp);
            return temp;
        } else {
            Map<Object, N> temp = nodeCache.get();
            if (temp == null) {
                temp = createChildMap();
                nodeCache = new SoftReference<Map<Object, N>>(temp);

            }
            return temp;
        }
    }

    /**
     * Scans children in list order; if two parent children share a name, the later one overwrites
     * the earlier in the map.
     */
    Map<Object, N> createChildMap() {
        Map<Object, N> temp = new HashMap<Object, N>();
        if (children != null) {
            for (N node : children) {
                if (node instanceof ParentMTreeMapNode) {
                    temp.put(node.getNodeName(), node);
                }
            }
        }

        return temp;
    }

    @Override
    public N findChild(Object nodeName) {
        return getChildMap().get(nodeName);
    }

    @Override
    public Object getNodeName() {
        return nodeName;
    }

    @Override
    public void setShape(Shape shape) {
        // Setting the shape also resets the nested shape, so setNestedShape must be called after
        // setShape to keep a distinct nested shape.
        super.setShape(shape);

        this.nestedShape = shape;
    }

    public Shape getNestedShape() {
        // Falls back to the outer shape when the nested shape is null.
        return nestedShape != null ? nestedShape : getShape();
    }

    public void setNestedShape(Shape nestedShape) {
        this.nestedShape = nestedShape;
    }
}
