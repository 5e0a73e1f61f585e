/* Stand-in for the JIDE Application Framework: one page of the preferences dialog. */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationVetoException;

import javax.swing.JPanel;

public abstract class PreferencesPane extends JPanel {
    protected abstract void initializeComponents(DialogRequest request);

    protected abstract void updateComponents(DialogRequest request);

    // Called on Ok, before updatePreferences; a veto keeps the dialog open.
    protected abstract void validateComponents(DialogRequest request, DialogResponse response) throws ApplicationVetoException;

    protected abstract void updatePreferences(GUIApplication application);
}
