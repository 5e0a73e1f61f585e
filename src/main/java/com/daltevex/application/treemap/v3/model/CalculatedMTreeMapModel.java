package com.daltevex.application.treemap.v3.model;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v3.model.MTreeMapModel;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** A treemap model computed from a table: grouping, sizes, colours, filters and layout. */
public interface CalculatedMTreeMapModel extends MTreeMapModel<AbstractMTreeMapNode> {
    void setBounds(Rectangle2D bounds);

    /** Filters the rows whose value of the numeric field lies outside [min, max]. */
    void setFilterRange(TreeMapField field, double min, double max);

    /** @return the range set for the field, else the range of its values */
    double[] getFilterRange(TreeMapField field);

    /** @return the colour map that colours by the field: a gradient for numbers and dates, else categorical */
    MutableColorMap getColorMap(TreeMapField field);

    /** @return the deepest shown node under the point, null when none */
    AbstractMTreeMapNode getNodeAt(Point2D point);
}
