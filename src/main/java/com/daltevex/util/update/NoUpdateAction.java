/*
 * Shows an information dialog over the given parent telling the user that the running version is
 * the newest, with no choice to make.
 */
package com.daltevex.util.update;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class NoUpdateAction extends AbstractAction {
    private final Component parent;

    public NoUpdateAction(Component parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(parent, "You are running the newest version.", "Update", JOptionPane.INFORMATION_MESSAGE);
    }
}
