package com.daltevex.util.swing.menu;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.JRadioButtonMenuItem;

/**
 * Radio item for a toggle action: a click runs the action, which selects its value; the item
 * shows the action's Action.SELECTED_KEY. Clicking the checked item does nothing.
 */
public class ToggleJRadioButtonMenuItem extends JRadioButtonMenuItem {

    public ToggleJRadioButtonMenuItem(Action action) {
        // A plain model does not flip on click; the action's state decides.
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
