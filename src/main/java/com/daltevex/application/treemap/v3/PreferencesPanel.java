package com.daltevex.application.treemap.v3;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The "Servers" field of the preferences page.
 */
public class PreferencesPanel {
    private final JPanel mainPanel = new JPanel(new BorderLayout(8, 8));
    private final JTextField serverTextField = new JTextField(30);

    public PreferencesPanel() {
        JLabel label = new JLabel("Servers");
        label.setLabelFor(serverTextField);
        mainPanel.add(label, BorderLayout.WEST);
        mainPanel.add(serverTextField, BorderLayout.CENTER);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    public JTextField getServerTextField() {
        return serverTextField;
    }
}
