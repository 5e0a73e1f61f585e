package com.daltevex.treemap;

/** Base class of field implementations. */
public abstract class AbstractTreeMapField<N> implements TreeMapField<N> {
}
