/*
 * Event naming the source selection and the elements whose selected state changed; the affected
 * collection is kept as passed, not copied.
 */
package com.daltevex.selection;

import java.util.Collection;
import java.util.EventObject;

/**
 * Tells which elements changed their selected state.
 */
public class SelectionEvent<T> extends EventObject {
    private final Collection<T> affected;

    public SelectionEvent(MutableSelection<T> source, Collection<T> affected) {
        super(source);
        this.affected = affected;
    }

    public Collection<T> getAffected() {
        return affected;
    }
}
