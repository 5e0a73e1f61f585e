/* Stand-in for the JIDE Application Framework: labels actions from the resources ("action.open.label"...). */
package com.jidesoft.app.framework;

import com.daltevex.resources.properties.PropertiesModel;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

public final class ActionResourcesBinding {
    private static final Map<Action, String> KEYS = new LinkedHashMap<Action, String>();
    private static PropertiesModel properties;

    private ActionResourcesBinding() {
    }

    /**
     * From now on the bound actions take their names from the resources' properties, and follow
     * language changes.
     */
    public static synchronized void installActionConverters(Resources resources, Class<?> type) {
        properties = resources.getPropertiesModel();
        if (properties != null) {
            properties.addPropertiesListener(e -> relabel());
            relabel();
        }
    }

    /**
     * Names the action with the text of the key, once converters are installed and the key has a value.
     */
    public static synchronized void bind(Action action, String key) {
        KEYS.put(action, key);
        label(action, key);
    }

    private static synchronized void relabel() {
        KEYS.forEach(ActionResourcesBinding::label);
    }

    private static void label(Action action, String key) {
        Object value = properties == null ? null : properties.getValue(key);
        if (value != null) {
            action.putValue(Action.NAME, value.toString());
        }
    }
}
