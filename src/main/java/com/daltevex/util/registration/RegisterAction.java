/*
 * Holds the stored username and licence key and shows a modal option dialog to edit them, with
 * every text looked up in the resource properties. Ok shows the LicenseHelper message for the
 * typed values and reopens the dialog; Cancel, closing the window and Try all leave it, and only
 * Try returns true. setResourcesModel must be called before the dialog opens or any label is
 * built, since text reads through resourcesModel.
 */
package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The modal licence dialog: username and key with Ok, Cancel and Try; Ok shows what
 * {@link LicenseHelper#check} finds wrong.
 */
public class RegisterAction extends AbstractAction {
    private final ApplicationModel applicationModel;
    private ResourcesModel resourcesModel;
    /**
     * Package-private so LicenseHelper.checkLicenseData can test the stored values. Both fields
     * are an empty string, never null, when nothing is stored.
     */
    String username = "";
    String licenseKey = "";

    public RegisterAction(ApplicationModel applicationModel) {
        super("Register...");
        this.applicationModel = applicationModel;
    }

    public void loadLicenseData(PropertiesModel properties) {
        // A missing property becomes an empty string through Objects.toString's default.
        username = Objects.toString(properties.getValue("username"), "");
        licenseKey = Objects.toString(properties.getValue("licensekey"), "");
    }

    public void setResourcesModel(ResourcesModel resourcesModel) {
        this.resourcesModel = resourcesModel;
        putValue(NAME, text("action.register.label") + "...");
        // Relabels the action on every properties change, such as a language switch.
        resourcesModel.getPropertiesModel().addPropertiesListener(e -> putValue(NAME, text("action.register.label") + "..."));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The return value, which says whether Try was chosen, is ignored when the dialog is
        // opened from a menu.
        showDialog(null);
    }

    /**
     * Shows the dialog until the user leaves it; true when Try was chosen.
     */
    boolean showDialog(Component parent) {
        JTextField userField = new JTextField(username, 24);
        JTextField keyField = new JTextField(licenseKey, 24);
        Object[] fields = {"<html><b>" + text("action.register.panel.title") + "</b><br>" + text("action.register.message") + "<br>"
                + text("action.register.note.label") + "</html>", text("action.register.username.label"), userField,
                text("action.register.key.label"), keyField};
        String title = text("action.register.title") + " - " + applicationModel.getName();
        Object[] options = {text("action.register.ok.label"), text("action.register.cancel.label"), text("action.register.try.label")};
        int choice;
        // Option index 0 is Ok, 1 Cancel and 2 Try. Closing the window yields CLOSED_OPTION (-1),
        // which also ends the loop.
        while ((choice = JOptionPane.showOptionDialog(parent, fields, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, options[0])) == 0) {
            // LicenseHelper.check returns a resource key, which text turns into the message shown
            // before the dialog reopens.
            JOptionPane.showMessageDialog(parent, text(LicenseHelper.check(userField.getText(), keyField.getText())), title, JOptionPane.ERROR_MESSAGE);
        }
        return choice == 2;
    }

    private String text(String key) {
        // Falls back to the key itself when the property is missing, so an untranslated text shows
        // its key.
        return Objects.toString(resourcesModel.getPropertiesModel().getValue(key), key);
    }
}
