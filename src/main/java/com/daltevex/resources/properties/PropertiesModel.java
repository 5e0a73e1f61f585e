/*
 * Looks up resource values, letting values set at run time take precedence over the current
 * ResourceBundle, and tells listeners after each change. setValue and setBundle update state under
 * the object's lock and notify outside it. A bundle swap sends a null key so that listeners
 * refresh every value.
 */
package com.daltevex.resources.properties;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values of a resource bundle, overlaid by values set at run time (saved preferences among them).
 */
public class PropertiesModel {
    private final CopyOnWriteArrayList<PropertiesListener> listeners = new CopyOnWriteArrayList<PropertiesListener>();
    private final Map<String, Object> values = new HashMap<String, Object>();
    private ResourceBundle bundle;

    public PropertiesModel(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public synchronized Object getValue(String key) {
        // containsKey is used rather than a null check, so a key set to null at run time hides the
        // bundle's value.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        try {
            return bundle != null ? bundle.getObject(key) : null;
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public boolean isAvailable(String key) {
        synchronized (this) {
            // A run-time value counts as available even when it is null.
            if (values.containsKey(key)) {
                return true;
            }
        }
        return bundle != null && bundle.containsKey(key);
    }

    public void setValue(String key, Object value) {
        synchronized (this) {
            values.put(key, value);
        }
        // Listeners run after the lock is released, so other threads are not held up while they
        // work.
        fire(key);
    }

    /**
     * The values set at run time, which are the ones worth saving.
     */
    public synchronized Map<String, Object> getValues() {
        // Returns a copy, so callers can iterate it while values keep changing.
        return new HashMap<String, Object>(values);
    }

    public void setBundle(ResourceBundle bundle) {
        synchronized (this) {
            this.bundle = bundle;
        }
        fire(null);
    }

    public synchronized ResourceBundle getBundle() {
        return bundle;
    }

    public void addPropertiesListener(PropertiesListener listener) {
        listeners.add(listener);
    }

    private void fire(String key) {
        PropertiesEvent event = new PropertiesEvent(this, key);
        for (PropertiesListener listener : listeners) {
            listener.propertiesChanged(event);
        }
    }
}
