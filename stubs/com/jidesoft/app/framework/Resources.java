/* Stand-in for the JIDE Application Framework resources: the properties the standard labels and the
 * main frame's bounds ("mainFrame.x/y/width/height") are read from, one set for the whole program. */
package com.jidesoft.app.framework;

import com.daltevex.resources.properties.PropertiesModel;

public class Resources {
    private static final Resources INSTANCE = new Resources();
    private volatile PropertiesModel propertiesModel;

    public static Resources getInstance(Class<?> type) {
        return INSTANCE;
    }

    /**
     * @return the properties, null until set
     */
    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    public void setPropertiesModel(PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;
    }
}
