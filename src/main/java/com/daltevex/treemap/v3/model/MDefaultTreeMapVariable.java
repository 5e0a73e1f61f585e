/*
 * Field bound to one column of a TreeMapModel: its name, type and per-node value are read from the
 * model by column index on each call, never cached. The type tests classify the column class as
 * numerical, temporal, visual or hierarchical, and each yields false when the model reports no
 * class for the column. Equality and hash code depend only on the runtime class and the index, so
 * two such fields for the same column compare equal even if they were built from different models.
 */
package com.daltevex.treemap.v3.model;

import com.daltevex.data.type.series.Series;
import com.daltevex.treemap.AbstractTreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;

import java.awt.image.BufferedImage;
import java.util.Date;

import javax.swing.Icon;

/**
 * TreeMapField implementation which refers to a column in a {@link TreeMapModel}
 */
public class MDefaultTreeMapVariable<N>  extends AbstractTreeMapField<N> {
    private final TreeMapModel model;
    private final int index;

    public MDefaultTreeMapVariable(TreeMapModel model, int index) {
        this.model = model;
        this.index = index;
    }

    @Override
    public Class getType() {
        return model.getColumnClass(index);
    }

    @Override
    public String getName() {
        return model.getColumnName(index);
    }

    @Override
    public Object getValue(N node) {
        return model.getValueAt(node, index);
    }

    public boolean isNumerical() {
        if (getType() != null) {
            // The double.class test catches a primitive column type, which
            // Number.class.isAssignableFrom would reject; Integer.class, for example, passes
            // through the second test instead.
            return (double.class == getType()) || Number.class.isAssignableFrom(getType());
        } else {
            return false;
        }
    }
    
    public boolean isTemporal() {
        if (getType() != null) {
            return Date.class.isAssignableFrom(getType());
        } else {
            return false;
        }
    }
    
    public boolean isVisual() {
        if (getType() != null) {
            return Series.class.isAssignableFrom(getType()) || BufferedImage.class.isAssignableFrom(getType()) || Icon.class.isAssignableFrom(getType());
        } else {
            return false;
        }
    }

    public boolean isHierarchical() {
        if (getType() != null) {
            // Any array-typed column, such as String[], is reported as hierarchical.
            return getType().isArray();
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid() {
        // A negative index marks a field that refers to no column.
        return index >= 0;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public int getIndex() {
        return index;
    }

    protected TreeMapModel getTreeMapModel() {
        return model;
    }

    public TreeMapFieldSettings getSettings() {
        // The lookup passes this field itself, so the index-based equals and hashCode below decide
        // which field settings entry it matches.
        return model.getSettings().getFieldSettings(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MDefaultTreeMapVariable that = (MDefaultTreeMapVariable) o;

        if (index != that.index) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
