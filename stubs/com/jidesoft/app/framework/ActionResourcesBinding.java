/* Stand-in for the JIDE Application Framework: labels actions from the resources ("action.open.label"...). */
package com.jidesoft.app.framework;

import com.daltevex.resources.properties.PropertiesModel;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

public final class ActionResourcesBinding {
    private static final Map<Action, String> KEYS = new LinkedHashMap<Action, String>();
    private static PropertiesModel properties;

    // From now on the bound actions follow the resources' language.
    public static synchronized void installActionConverters(Resources resources, Class<?> type) {
        properties = resources.getPropertiesModel();
        properties.addPropertiesListener(e -> relabel());
        relabel();
    }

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
