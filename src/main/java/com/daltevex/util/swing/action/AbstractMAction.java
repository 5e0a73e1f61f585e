package com.daltevex.util.swing.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action whose name is the text of a resource key and follows language changes.
 */
public abstract class AbstractMAction extends AbstractAction {
    /** @param dots appends "..." to mark that a dialog opens */
    public AbstractMAction(String defaultName, String key, boolean dots, ResourcesModel resourcesModel) {
        bindName(this, defaultName, key, dots, resourcesModel.getPropertiesModel());
    }

    /** Names the action by the key's text (defaultName while the key is missing), now and on every change. */
    public static void bindName(Action action, String defaultName, String key, boolean dots, PropertiesModel properties) {
        PropertiesListener listener = e -> {
            Object value = properties.getValue(key);
            action.putValue(NAME, (value != null ? value : defaultName) + (dots ? "..." : ""));
        };
        listener.propertiesChanged(null);
        properties.addPropertiesListener(listener);
    }
}
