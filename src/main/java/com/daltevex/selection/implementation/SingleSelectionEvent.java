/*
 * Event carrying only its source selection; getModel casts the source back so listeners read the
 * new value through getSelected().
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSingleSelection;

import java.util.EventObject;

public class SingleSelectionEvent<T> extends EventObject {
    public SingleSelectionEvent(MutableSingleSelection<T> source) {
        super(source);
    }

    @SuppressWarnings("unchecked")
    public MutableSingleSelection<T> getModel() {
        return (MutableSingleSelection<T>) getSource();
    }
}
