package com.daltevex.resources.properties;

import java.util.EventObject;

/**
 * Tells that one value (key given) or every value (key null, e.g. after a language change) changed.
 */
public class PropertiesEvent extends EventObject {
    private final String key;

    public PropertiesEvent(PropertiesModel source, String key) {
        super(source);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
