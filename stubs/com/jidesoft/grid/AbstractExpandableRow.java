// Stand-in for the JIDE Grids AbstractExpandableRow: a TreeTableModel row with lazy children.
package com.jidesoft.grid;

import java.util.List;

public abstract class AbstractExpandableRow {
    AbstractExpandableRow parent;
    int level;
    boolean expanded;

    public abstract Object getValueAt(int column);

    public abstract List<?> getChildren();

    public abstract boolean hasChildren();
}
