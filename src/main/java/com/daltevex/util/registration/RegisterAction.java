package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The modal licence dialog: username and key with Ok, Cancel and Try. Ok checks the data through
 * {@link LicenseHelper#check} and shows what is wrong; Cancel and Try close it.
 */
public class RegisterAction extends AbstractAction {
    static final int OK = 0;
    static final int CANCEL = 1;
    static final int TRY = 2;

    private final ApplicationModel applicationModel;
    private ResourcesModel resourcesModel;
    String username = "";
    String licenseKey = "";

    public RegisterAction(ApplicationModel applicationModel) {
        super("Register...");
        this.applicationModel = applicationModel;
    }

    /**
     * Reads the stored "username" and "licensekey".
     */
    public void loadLicenseData(PropertiesModel properties) {
        username = properties.isAvailable("username") ? String.valueOf(properties.getValue("username")) : "";
        licenseKey = properties.isAvailable("licensekey") ? String.valueOf(properties.getValue("licensekey")) : "";
    }

    public void setResourcesModel(ResourcesModel resourcesModel) {
        this.resourcesModel = resourcesModel;
        putValue(NAME, text("action.register.label") + "...");
        resourcesModel.getPropertiesModel().addPropertiesListener(e -> putValue(NAME, text("action.register.label") + "..."));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        showDialog(null);
    }

    /**
     * Shows the dialog until the user leaves it; returns CANCEL (also when closed) or TRY.
     */
    int showDialog(Component parent) {
        JTextField userField = new JTextField(username, 24);
        JTextField keyField = new JTextField(licenseKey, 24);
        Object[] fields = {"<html><b>" + text("action.register.panel.title") + "</b><br>" + text("action.register.message") + "<br>"
                + text("action.register.note.label") + "</html>", text("action.register.username.label"), userField,
                text("action.register.key.label"), keyField};
        String title = text("action.register.title") + " - " + applicationModel.getName();
        Object[] options = {text("action.register.ok.label"), text("action.register.cancel.label"), text("action.register.try.label")};
        int choice;
        while ((choice = JOptionPane.showOptionDialog(parent, fields, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, options[0])) == OK) {
            String error = LicenseHelper.check(userField.getText(), keyField.getText());
            JOptionPane.showMessageDialog(parent, text(error), title, JOptionPane.ERROR_MESSAGE);
        }
        return choice == TRY ? TRY : CANCEL;
    }

    private String text(String key) {
        Object value = resourcesModel == null ? null : resourcesModel.getPropertiesModel().getValue(key);
        return value == null ? key : value.toString();
    }
}
