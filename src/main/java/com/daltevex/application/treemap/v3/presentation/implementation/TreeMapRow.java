package com.daltevex.application.treemap.v3.presentation.implementation;

import com.jidesoft.grid.AbstractExpandableRow;
import com.daltevex.application.treemap.v3.presentation.implementation.treetable.TreeMapTreeTableModel;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v3.model.MTreeMapModel;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * The tree table row of a node; children are built on first use. Rows of the same node are equal,
 * so a rebuilt row list keeps expanded rows and selection.
 */
public class TreeMapRow extends AbstractExpandableRow {
    private final AbstractMTreeMapNode node;
    private final MTreeMapModel model;
    private final boolean extended;
    private List<?> children;

    public TreeMapRow(AbstractMTreeMapNode node, MTreeMapModel model, boolean extended) {
        this.node = node;
        this.model = model;
        this.extended = extended;
    }

    public AbstractMTreeMapNode getNode() {
        return node;
    }

    @Override
    public List<?> getChildren() {
        if (children == null) {
            children = TreeMapTreeTableModel.getChildrenList(node, model, extended);
        }
        return children;
    }

    // Parent nodes only get rows while some descendant is shown.
    @Override
    public boolean hasChildren() {
        return !node.isLeaf();
    }

    /**
     * Columns as in TreeMapTreeTableModel: label, size share of the root, colour; if extended, area
     * share, error (area share - size share), accuracy (1 - |error| / size share); data columns.
     */
    @Override
    public Object getValueAt(int column) {
        int offset = extended ? 5 : 2;
        if (column > offset) {
            return model.getValueAt(node, column - offset);
        }
        if (column == 0) {
            return node.getLabelName();
        }
        if (column == 2) {
            return model.getColor(node);
        }
        AbstractMTreeMapNode root = (AbstractMTreeMapNode) model.getRoot();
        double size = model.getSumSize(node) / model.getSumSize(root);
        double error = area(node) / area(root) - size;
        return column == 1 ? size : column == 3 ? error + size : column == 4 ? error : 1 - Math.abs(error) / size;
    }

    private static double area(AbstractMTreeMapNode node) {
        Shape shape = node.getShape();
        Rectangle2D bounds = shape == null ? new Rectangle2D.Double() : shape.getBounds2D();
        return bounds.getWidth() * bounds.getHeight();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TreeMapRow row && row.node == node;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(node);
    }
}
