/* Stand-in for the JIDE Application Framework: the preferences dialog and the action showing it. */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationVetoException;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class PreferencesDialogRequest extends DialogRequest {
    // Puts a "preferences" action showing the pane with Ok (validate, then store) and Cancel.
    public static void installPreferences(GUIApplication application, PreferencesPane pane) {
        PreferencesDialogRequest request = new PreferencesDialogRequest();
        pane.initializeComponents(request);
        application.getActionMap().put("preferences", new AbstractAction("Preferences") {
            public void actionPerformed(ActionEvent e) {
                pane.updateComponents(request);
                String title = String.valueOf(getValue(NAME));
                while (JOptionPane.showConfirmDialog(application.getRootWindow(), pane, title,
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                    try {
                        pane.validateComponents(request, new DialogResponse());
                        pane.updatePreferences(application);
                        return;
                    } catch (ApplicationVetoException x) {
                        JOptionPane.showMessageDialog(application.getRootWindow(), x.getMessage(), title, JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
        });
    }
}
