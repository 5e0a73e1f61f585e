/*
 * A toggle action tied to one locale: running it switches the resources model to that locale. On
 * each properties change it marks itself selected only when the current bundle's locale equals its
 * own.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.ResourcesModel;

import java.awt.event.ActionEvent;
import java.util.Locale;

/**
 * Switches the resources to one locale (Locale.ROOT: the base bundle); selected while in use.
 */
public class LanguageAction extends ToggleAction {
    private final Locale locale;
    private final ResourcesModel resourcesModel;

    public LanguageAction(String name, Locale locale, ResourcesModel resourcesModel) {
        super(name);
        this.locale = locale;
        this.resourcesModel = resourcesModel;
        resourcesModel.getPropertiesModel().addPropertiesListener(e -> update());
        update();
    }

    private void update() {
        // Uses equals, so Locale.ROOT matches only a bundle whose locale is ROOT.
        setSelected(locale.equals(resourcesModel.getPropertiesModel().getBundle().getLocale()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Flips the toggle first. If the locale switch then fires a properties change, update
        // resets the state from the bundle actually in use.
        super.actionPerformed(e);
        resourcesModel.setLocale(locale);
    }
}
