/*
 * Callback that MutableSingleSelection invokes, in registration order, after its selected value
 * changes.
 */
package com.daltevex.selection;

import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.util.EventListener;

public interface SingleSelectionListener<T> extends EventListener {
    void selectionChanged(SingleSelectionEvent<T> event);
}
