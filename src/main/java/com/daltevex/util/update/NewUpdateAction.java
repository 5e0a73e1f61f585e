/*
 * Asks the user in a yes/no dialog over the parent whether to update to a newer version of the
 * application. Only on Yes does it run the wrapped update action with the same event.
 */
package com.daltevex.util.update;

import com.daltevex.application.ApplicationModel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class NewUpdateAction extends AbstractAction {
    private final Component parent;
    private final ApplicationModel applicationModel;
    private final Action updateAction;

    public NewUpdateAction(Component parent, ApplicationModel applicationModel, Action updateAction) {
        this.parent = parent;
        this.applicationModel = applicationModel;
        this.updateAction = updateAction;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Choosing No or closing the dialog does nothing.
        if (JOptionPane.showConfirmDialog(parent, "A newer version of " + applicationModel.getName() + " is available. Update now?",
                "Update", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            updateAction.actionPerformed(e);
        }
    }
}
