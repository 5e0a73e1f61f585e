/*
 * Keeps a single-selection model and one settings property in step in both directions. A change to
 * the property pushes the subclass's get value into the selection, and a change to the selection
 * passes the selected item to the subclass's set. Each constructor finally seeds the selection
 * from get. The two constructors differ only in taking tree map settings or field settings.
 */
package com.daltevex.treemap.v3.model;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class SingleSelectionSettingsCoordinator<T> {
    public SingleSelectionSettingsCoordinator(TreeMapSettings settings, String property, final MutableSingleSelection<T> selection) {
        settings.addPropertyChangeListener(property, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                selection.setSelected(get());
            }
        });

        selection.addSingleSelectionListener(new SingleSelectionListener<T>() {
            public void selectionChanged(SingleSelectionEvent<T> event) {
                set(event.getModel().getSelected());
            }
        });

        // get is abstract and is called here during construction, so any subclass fields it reads
        // are not yet initialised at this point.
        selection.setSelected(get());
    }

    public SingleSelectionSettingsCoordinator(TreeMapFieldSettings settings, String property, final MutableSingleSelection<T> selection) {
        settings.addPropertyChangeListener(property, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                selection.setSelected(get());
            }
        });

        selection.addSingleSelectionListener(new SingleSelectionListener<T>() {
            public void selectionChanged(SingleSelectionEvent<T> event) {
                set(event.getModel().getSelected());
            }
        });

        selection.setSelected(get());
    }

    public abstract T get();

    public abstract void set(T value);
}
