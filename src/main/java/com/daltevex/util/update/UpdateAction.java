package com.daltevex.util.update;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Stand-in for the installer's updater (id = its update id), which is not part of this program.
 */
public class UpdateAction extends AbstractAction {
    private final String id;

    public UpdateAction(String id) {
        this.id = id;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(null, "The installer's updater (" + id + ") is not part of this program.\n"
                + "Please download and install the new version yourself.", "Update", JOptionPane.INFORMATION_MESSAGE);
    }
}
