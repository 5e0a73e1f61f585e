/*
 * Stand-in for the JIDE Grids expandable row: one row of a TreeTableModel with children supplied
 * on demand, an expanded flag, its parent row and its level (0 for top rows).
 */
package com.jidesoft.grid;

import java.util.List;

public abstract class AbstractExpandableRow {
    AbstractExpandableRow parent;
    int level;
    private boolean expanded;

    public abstract Object getValueAt(int column);

    public abstract List<?> getChildren();

    public boolean hasChildren() {
        return !getChildren().isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public AbstractExpandableRow getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }
}
