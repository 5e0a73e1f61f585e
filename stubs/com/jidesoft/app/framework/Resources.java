/* Stand-in for the JIDE Application Framework resources: the properties of labels and "mainFrame.*" bounds, one set for all. */
package com.jidesoft.app.framework;

import com.daltevex.resources.properties.PropertiesModel;

public class Resources {
    private static final Resources INSTANCE = new Resources();
    private volatile PropertiesModel propertiesModel;

    public static Resources getInstance(Class<?> type) {
        return INSTANCE;
    }

    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    public void setPropertiesModel(PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;
    }
}
