/*
 * Lays out a "Servers" label and a text field in one panel; callers place getMainPanel and read or
 * fill the field through getServerTextField.
 */
package com.daltevex.application.treemap.v3;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The "Servers" field of the preferences page.
 */
public class PreferencesPanel {
    private final JPanel mainPanel = new JPanel();
    /**
     * 30 is the field's column count, which sets its preferred width.
     */
    private final JTextField serverTextField = new JTextField(30);

    public PreferencesPanel() {
        mainPanel.add(new JLabel("Servers"));
        mainPanel.add(serverTextField);
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    public JTextField getServerTextField() {
        return serverTextField;
    }
}
