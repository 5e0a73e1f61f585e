/*
 * Holds one current value and notifies listeners synchronously after it changes to an unequal
 * value. The copy-on-write list lets a listener add or remove listeners during notification
 * without disturbing the loop already running.
 */
package com.daltevex.selection;

import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One selected value out of many, with listeners told of each change.
 */
public class MutableSingleSelection<T> {
    private final CopyOnWriteArrayList<SingleSelectionListener<T>> listeners = new CopyOnWriteArrayList<SingleSelectionListener<T>>();
    private T selected;

    public T getSelected() {
        return selected;
    }

    public void setSelected(T selected) {
        // Null-safe equality test, so setting an equal value, or null over null, fires nothing.
        if (selected == null ? this.selected == null : selected.equals(this.selected)) {
            return;
        }
        this.selected = selected;
        SingleSelectionEvent<T> event = new SingleSelectionEvent<T>(this);
        for (SingleSelectionListener<T> listener : listeners) {
            listener.selectionChanged(event);
        }
    }

    /** @return removes the listener again */
    public Runnable addSingleSelectionListener(SingleSelectionListener<T> listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }
}
