/*
 * Keeps a field's settings in a map seeded from DEFAULTS and fires a PropertyChangeEvent on every
 * set; typed getters cast the map values. getSelection lazily builds one MutableSingleSelection
 * per property and ties it to the map through a SingleSelectionSettingsCoordinator whose get and
 * set delegate here. The copy constructor takes the values but no listeners or selections.
 */
package com.daltevex.treemap;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.treemap.v3.model.SingleSelectionSettingsCoordinator;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.Format;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout and display settings of one field (or the defaults for all fields). Each enum property
 * has a single selection kept in step with it.
 */
public class TreeMapFieldSettings {
    /** The enum properties and their defaults. */
    public static final Map<String, Enum> DEFAULTS = Map.of("algorithm", Algorithm.SQUARIFIED, "aggregation", Aggregation.AVERAGE,
            "nesting", Nesting.TITLED, "labeling", Labeling.ALL, "ordering", Ordering.SIZE, "scale", Scale.LINEAR);

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final Map<String, Object> values = new HashMap<String, Object>();
    /**
     * One selection per property name, filled only by getSelection while holding this object's
     * lock.
     */
    private final Map<String, MutableSingleSelection> selections = new HashMap<String, MutableSingleSelection>();

    public TreeMapFieldSettings() {
        values.putAll(DEFAULTS);
    }

    /** A copy of the given settings, without their listeners. */
    public TreeMapFieldSettings(TreeMapFieldSettings settings) {
        // Copies map entries only, so value objects such as a format are shared with the source,
        // while listeners and selections start empty.
        values.putAll(settings.values);
    }

    public Object get(String property) {
        return values.get(property);
    }

    public void set(String property, Object value) {
        // Map.put returns the old value for the event; firePropertyChange fires nothing when old
        // and new are equal and non-null, so re-setting the current value is silent.
        support.firePropertyChange(property, values.put(property, value), value);
    }

    /** @return the selection kept in step with an enum property, made on first use */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableSingleSelection<T> getSelection(String property) {
        // computeIfAbsent runs the builder only on the first request for a property, so later
        // calls return the same selection; synchronized protects the plain HashMap against
        // concurrent first requests.
        return selections.computeIfAbsent(property, key -> {
            MutableSingleSelection<T> selection = new MutableSingleSelection<T>();
            // The anonymous coordinator is not kept in a field; its get and set route to this
            // settings object's map for the property.
            new SingleSelectionSettingsCoordinator<T>(this, property, selection) {
                public T get() {
                    return (T) TreeMapFieldSettings.this.get(property);
                }

                public void set(T value) {
                    TreeMapFieldSettings.this.set(property, value);
                }
            };
            return selection;
        });
    }

    public Algorithm getAlgorithm() {
        return (Algorithm) get("algorithm");
    }

    public MutableSingleSelection<Algorithm> getAlgorithmSelection() {
        return getSelection("algorithm");
    }

    public Aggregation getAggregation() {
        return (Aggregation) get("aggregation");
    }

    public MutableSingleSelection<Aggregation> getAggregationSelection() {
        return getSelection("aggregation");
    }

    public Nesting getNesting() {
        return (Nesting) get("nesting");
    }

    public MutableSingleSelection<Nesting> getNestingSelection() {
        return getSelection("nesting");
    }

    public Labeling getLabeling() {
        return (Labeling) get("labeling");
    }

    public MutableSingleSelection<Labeling> getLabelingSelection() {
        return getSelection("labeling");
    }

    public Ordering getOrdering() {
        return (Ordering) get("ordering");
    }

    public MutableSingleSelection<Ordering> getOrderingSelection() {
        return getSelection("ordering");
    }

    public Scale getScale() {
        return (Scale) get("scale");
    }

    public MutableSingleSelection<Scale> getScaleSelection() {
        return getSelection("scale");
    }

    /** @return a MyDecimalFormat, a MyDateFormat or null */
    public Format getFormat() {
        // Null unless a format was set or copied in, since DEFAULTS has no "format" entry.
        return (Format) get("format");
    }

    public void setFormat(Format format) {
        set("format", format);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        support.addPropertyChangeListener(property, listener);
    }
}
