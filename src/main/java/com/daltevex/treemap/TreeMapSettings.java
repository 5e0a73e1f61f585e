/*
 * Keeps treemap-wide settings in a property map with change events, plus one TreeMapFieldSettings
 * per field name, created lazily from a default instance. The constructor hooks the defaults
 * twice: the forwarder republishes their events as "field.<name>", and a second listener copies
 * every non-format change into each existing field's settings. getFieldSettings attaches the same
 * forwarder to each new per-field instance, so those copies are republished too.
 */
package com.daltevex.treemap;

import com.daltevex.treemap.v3.model.MyDateFormat;
import com.daltevex.treemap.v3.model.MyDecimalFormat;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings of a treemap: the fields in their roles, rendering, depth, colours, and the settings
 * per field. A change of the default field settings is copied to every field's settings; changes
 * of any field settings are passed on to this object's listeners as "field.&lt;property&gt;".
 */
public class TreeMapSettings {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final Map<String, Object> values = new HashMap<String, Object>();
    /**
     * Copied into each new field's settings and broadcast to the existing ones on change; it is
     * never itself an entry of fieldSettings.
     */
    private final TreeMapFieldSettings defaultFieldSettings = new TreeMapFieldSettings();
    // Keyed by field name, so the settings follow the column, not its index.
    private final Map<String, TreeMapFieldSettings> fieldSettings = new ConcurrentHashMap<String, TreeMapFieldSettings>();
    /**
     * Re-fires a field-settings event with "field." prefixed but the original source kept, so
     * listeners can tell which settings object changed; e.g. "scale" arrives as "field.scale".
     */
    private final PropertyChangeListener forwarder = e -> support.firePropertyChange(
            new PropertyChangeEvent(e.getSource(), "field." + e.getPropertyName(), e.getOldValue(), e.getNewValue()));

    public TreeMapSettings() {
        // The three role arrays start empty, not null, so callers can iterate them without checks;
        // size and colour fields start unset and read as null.
        values.put("groupByTreeMapFields", new TreeMapField[0]);
        values.put("labelTreeMapFields", new TreeMapField[0]);
        values.put("toolTipTreeMapFields", new TreeMapField[0]);
        values.put("rendering", RenderingFactory.CUSHION);
        values.put("depth", Depth.ALL);
        defaultFieldSettings.addPropertyChangeListener(forwarder);
        defaultFieldSettings.addPropertyChangeListener(e -> {
            if (!"format".equals(e.getPropertyName())) {
                // Format is skipped so type-based per-field formats survive a default change. Each
                // set here fires that field's forwarder, so changing the default scale reaches
                // listeners once for the defaults and once more per field whose value differed,
                // all as "field.scale".
                fieldSettings.values().forEach(settings -> settings.set(e.getPropertyName(), e.getNewValue()));
            }
        });
    }

    protected Object get(String property) {
        return values.get(property);
    }

    protected void set(String property, Object value) {
        // No event fires when old and new are equal and non-null, so setting the same depth again
        // is silent.
        support.firePropertyChange(property, values.put(property, value), value);
    }

    public TreeMapFieldSettings getDefaultFieldSettings() {
        return defaultFieldSettings;
    }

    /**
     * @return the settings of the field, made from the defaults on first use (with a number or date
     * format by type); the defaults for null
     */
    public synchronized TreeMapFieldSettings getFieldSettings(TreeMapField field) {
        if (field == null) {
            return defaultFieldSettings;
        }
        // Keyed by name, so two field objects with the same name share one instance; synchronized
        // keeps the get-then-put atomic for concurrent first calls.
        TreeMapFieldSettings settings = fieldSettings.get(field.getName());
        if (settings == null) {
            // Starts from the defaults' current values, then gets a format by type; e.g. a
            // numerical field gets #,##0.## and shows 1234.5 as 1,234.5.
            settings = new TreeMapFieldSettings(defaultFieldSettings);
            if (field.isNumerical()) {
                settings.setFormat(new MyDecimalFormat("#,##0.##"));
            } else if (field.isTemporal()) {
                settings.setFormat(new MyDateFormat("yyyy-MM-dd"));
            }
            // Attached after setFormat, so the initial format is not forwarded as a "field.format"
            // event.
            settings.addPropertyChangeListener(forwarder);
            fieldSettings.put(field.getName(), settings);
        }
        return settings;
    }

    public TreeMapField getSizeTreeMapField() {
        return (TreeMapField) get("sizeTreeMapField");
    }

    public void setSizeTreeMapField(TreeMapField field) {
        set("sizeTreeMapField", field);
    }

    public TreeMapField getColorTreeMapField() {
        return (TreeMapField) get("colorTreeMapField");
    }

    public void setColorTreeMapField(TreeMapField field) {
        set("colorTreeMapField", field);
    }

    public TreeMapField[] getGroupByTreeMapFields() {
        return (TreeMapField[]) get("groupByTreeMapFields");
    }

    public void setGroupByTreeMapFields(TreeMapField[] fields) {
        set("groupByTreeMapFields", fields);
    }

    public TreeMapField[] getLabelTreeMapFields() {
        return (TreeMapField[]) get("labelTreeMapFields");
    }

    public void setLabelTreeMapFields(TreeMapField[] fields) {
        set("labelTreeMapFields", fields);
    }

    public TreeMapField[] getToolTipTreeMapFields() {
        return (TreeMapField[]) get("toolTipTreeMapFields");
    }

    public void setToolTipTreeMapFields(TreeMapField[] fields) {
        set("toolTipTreeMapFields", fields);
    }

    public Rendering getRendering() {
        return (Rendering) get("rendering");
    }

    public void setRendering(Rendering rendering) {
        set("rendering", rendering);
    }

    public Depth getDepth() {
        return (Depth) get("depth");
    }

    public void setDepth(Depth depth) {
        set("depth", depth);
    }

    public Color getSelectionColor() {
        return Color.red;
    }

    public Color getProbingColor() {
        return Color.orange;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        support.addPropertyChangeListener(property, listener);
    }
}
