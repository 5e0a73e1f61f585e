package com.daltevex.treemap;

/** A variable of a treemap: one column of the table. */
public interface TreeMapField<N> {
    String getName();

    Class getType();

    Object getValue(N node);

    boolean isValid();

    int getIndex();

    boolean isNumerical();

    boolean isTemporal();

    boolean isHierarchical();
}
