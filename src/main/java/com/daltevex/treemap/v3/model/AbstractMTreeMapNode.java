package com.daltevex.treemap.v3.model;

import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.TreeMapField;

import java.text.Format;
import java.util.Arrays;
import java.util.stream.Collectors;

/** Node of an {@link MTreeMapModel}. */
public abstract class AbstractMTreeMapNode<N extends AbstractMTreeMapNode<N>> extends AbstractTreeMapNode<N> {
    protected final MTreeMapModel<N> model;

    public AbstractMTreeMapNode(MTreeMapModel<N> model) {
        this.model = model;
    }

    /** @return the field whose value made this node, null for the root and the leaves */
    public abstract TreeMapField<N> getGroupByField();

    /** @return a leaf's label fields' values, formatted and joined; else the node name */
    public String getLabelName() {
        StringBuilder label = new StringBuilder();
        if (isLeaf()) {
            for (TreeMapField field : model.getSettings().getLabelTreeMapFields()) {
                Object value = model.getValueAt(getSelf(), field.getIndex());
                if (value != null) {
                    Format format = model.getSettings().getFieldSettings(field).getFormat();
                    label.append(label.length() > 0 ? " " : "").append(format != null && !(value instanceof String) ? format.format(value)
                            : value instanceof Object[] ? Arrays.stream((Object[]) value).map(String::valueOf).collect(Collectors.joining("/")) : value);
                }
            }
        }
        return label.length() > 0 ? label.toString() : String.valueOf(getNodeName());
    }

    /** @return the number of ancestors, 0 for the root */
    public int getDepth() {
        return getParent() == null ? 0 : getParent().getDepth() + 1;
    }
}
