/*
 * Callback that PropertiesModel invokes after a value or its bundle changes.
 */
package com.daltevex.resources.properties;

import java.util.EventListener;

public interface PropertiesListener extends EventListener {
    void propertiesChanged(PropertiesEvent e);
}
