package com.daltevex.util.swing.menu;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBoxMenuItem;

/**
 * Check box item for a toggle action: a click only runs the action, which flips its state once;
 * the item shows the action's Action.SELECTED_KEY.
 */
public class ToggleJCheckBoxMenuItem extends JCheckBoxMenuItem {

    public ToggleJCheckBoxMenuItem(Action action) {
        // A plain model does not flip on click (a toggle model would, and the action again).
        setModel(new DefaultButtonModel());
        setAction(action);
    }
}
