/*
 * Immutable event with three independent flags telling whether a recalculation changed the
 * grouping, the layout or the colours. A listener can test each flag separately and skip the work
 * for any part that stayed unchanged.
 */
package com.daltevex.treemap;

import java.util.EventObject;

/** Tells what a recalculation of the treemap changed. */
public class TreeMapEvent extends EventObject {
    private final boolean groupByChanged;
    private final boolean layoutChanged;
    private final boolean colorsChanged;

    public TreeMapEvent(Object source, boolean groupByChanged, boolean layoutChanged, boolean colorsChanged) {
        super(source);
        this.groupByChanged = groupByChanged;
        this.layoutChanged = layoutChanged;
        this.colorsChanged = colorsChanged;
    }

    public boolean isGroupByChanged() {
        return groupByChanged;
    }

    public boolean isLayoutChanged() {
        return layoutChanged;
    }

    public boolean isColorsChanged() {
        return colorsChanged;
    }
}
