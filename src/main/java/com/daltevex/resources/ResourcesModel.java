package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The resource bundle of the current locale, overlaid by the preferences saved in an earlier run.
 */
public class ResourcesModel {
    private final String bundleName;
    private final Preferences preferences;
    private final PropertiesModel propertiesModel;

    /**
     * @param bundleName      base name of a ListResourceBundle; images are looked up beside it
     * @param preferencesNode user preferences node the saved values live in
     */
    public ResourcesModel(String bundleName, String preferencesNode) {
        this.bundleName = bundleName;
        this.preferences = Preferences.userRoot().node(preferencesNode);
        this.propertiesModel = new PropertiesModel(ResourceBundle.getBundle(bundleName));
        try {
            for (String key : preferences.keys()) {
                propertiesModel.setValue(key, preferences.get(key, null));
            }
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }

    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    /**
     * Switches to the bundle of the locale; every label bound to a key follows.
     */
    public void setLocale(Locale locale) {
        propertiesModel.setBundle(ResourceBundle.getBundle(bundleName, locale));
    }

    /**
     * Finds a resource (an image) in the bundle's package.
     */
    public URL getUrl(String name) {
        String path = bundleName.substring(0, bundleName.lastIndexOf('.') + 1).replace('.', '/') + name;
        return ResourcesModel.class.getClassLoader().getResource(path);
    }

    /**
     * Writes the text values set at run time to the preferences, for the next start.
     */
    public void savePreferences() {
        for (Map.Entry<String, Object> entry : propertiesModel.getValues().entrySet()) {
            if (entry.getValue() instanceof String) {
                preferences.put(entry.getKey(), (String) entry.getValue());
            }
        }
        try {
            preferences.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
}
