/*
 * Callback for a SelectionEvent, which names the elements whose state changed.
 */
package com.daltevex.selection;

import java.util.EventListener;

public interface SelectionListener<T> extends EventListener {
    void selectionChanged(SelectionEvent<T> event);
}
