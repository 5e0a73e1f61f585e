package com.daltevex.util.swing.menu;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.JRadioButtonMenuItem;

/**
 * Radio item for a toggle action, like ToggleJCheckBoxMenuItem; clicking the checked item does nothing.
 */
public class ToggleJRadioButtonMenuItem extends JRadioButtonMenuItem {

    public ToggleJRadioButtonMenuItem(Action action) {
        setModel(new DefaultButtonModel());
        setAction(action);
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        if (!isSelected()) {
            super.fireActionPerformed(event);
        }
    }
}
