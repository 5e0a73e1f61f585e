/*
 * Adapts one treemap node to a row of the JIDE expandable tree table. Child rows come from
 * TreeMapTreeTableModel.getChildrenList the first time they are asked for and are then kept. Each
 * cell is read from the node or from the model, and the extended flag decides whether three share
 * columns come before the model's data columns.
 */
package com.daltevex.application.treemap.v3.presentation.implementation;

import com.jidesoft.grid.AbstractExpandableRow;
import com.daltevex.application.treemap.v3.presentation.implementation.treetable.TreeMapTreeTableModel;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v3.model.MTreeMapModel;

import java.awt.geom.Rectangle2D;
import java.util.List;

// A node's tree table row. Rows of one node are equal, so rebuilt rows keep expansion and selection.
public class TreeMapRow extends AbstractExpandableRow {
    private final AbstractMTreeMapNode node;
    private final MTreeMapModel model;
    private final boolean extended;
    /**
     * Stays null until the first getChildren call, then is reused, so this row keeps the list it
     * built first.
     */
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
        // Decided from the node kind alone, so asking does not build the child list.
        return !node.isLeaf();
    }

    // Label, size share, colour; if extended, area share, error and accuracy; then data columns.
    @Override
    public Object getValueAt(int column) {
        // Columns above the offset read model data at column minus offset: without extended, table
        // column 3 reads model column 1; with extended, column 6 does.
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
        // Example: a node sum of 25 out of a root sum of 100 gives size 0.25; covering 30% of the
        // root's area gives error 0.05, so column 3 shows 0.30 and the extended column 5 shows 1 -
        // 0.05 / 0.25 = 0.8.
        double error = area(node) / area(root) - size;
        return column == 1 ? size : column == 3 ? error + size : column == 4 ? error : 1 - Math.abs(error) / size;
    }

    private static double area(AbstractMTreeMapNode node) {
        // A node without a shape counts as zero area.
        Rectangle2D bounds = node.getShape() == null ? new Rectangle2D.Double() : node.getShape().getBounds2D();
        return bounds.getWidth() * bounds.getHeight();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TreeMapRow row && row.node == node;
    }

    @Override
    public int hashCode() {
        // Identity hash, matching equals, which compares nodes with ==.
        return System.identityHashCode(node);
    }
}
