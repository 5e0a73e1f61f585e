/*
 * Holds a set of selected elements in insertion order and tells listeners which elements changed
 * state. Changes happen under the object's lock, and events are sent after it is released.
 * Listeners sit in a copy-on-write list, so the list can be changed while an event is being
 * delivered.
 */
package com.daltevex.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A set of selected elements, with listeners told which elements changed.
 */
public class MutableSelection<T> {
    private final CopyOnWriteArrayList<SelectionListener<T>> listeners = new CopyOnWriteArrayList<SelectionListener<T>>();
    private final Set<T> selected = new LinkedHashSet<T>();

    public synchronized boolean isSelected(T element) {
        return selected.contains(element);
    }

    public synchronized List<T> getSelectedElements() {
        return new ArrayList<T>(selected);
    }

    public void setSelectedElements(Collection<? extends T> elements) {
        // The affected set is the symmetric difference of old and new: changing {a,b} to {b,c}
        // gives {a,c}, since b stays selected.
        Set<T> affected = new LinkedHashSet<T>();
        synchronized (this) {
            affected.addAll(selected);
            affected.addAll(elements);
            Set<T> kept = new LinkedHashSet<T>(selected);
            kept.retainAll(elements);
            affected.removeAll(kept);
            selected.clear();
            selected.addAll(elements);
        }
        fire(affected);
    }

    public void addSelectedElement(T element) {
        synchronized (this) {
            // Adding an element that is already selected changes nothing and sends no event.
            if (!selected.add(element)) {
                return;
            }
        }
        fire(Collections.singleton(element));
    }

    public void clearSelection() {
        setSelectedElements(Collections.<T>emptySet());
    }

    public void addSelectionListener(SelectionListener<T> listener) {
        listeners.add(listener);
    }

    private void fire(Set<T> affected) {
        // A change that flips no element, such as clearing an empty selection, sends no event.
        if (affected.isEmpty()) {
            return;
        }
        SelectionEvent<T> event = new SelectionEvent<T>(this, affected);
        for (SelectionListener<T> listener : listeners) {
            listener.selectionChanged(event);
        }
    }
}
