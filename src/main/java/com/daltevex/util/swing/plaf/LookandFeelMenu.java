/*
 * Lists the given look-and-feel actions as radio items in a single ButtonGroup. Each item takes
 * its checked state from its action.
 */
package com.daltevex.util.swing.plaf;

import com.daltevex.util.swing.menu.ToggleJRadioButtonMenuItem;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;

/**
 * One radio item per look and feel.
 */
public class LookandFeelMenu extends JMenu {

    public LookandFeelMenu(Component parent, LookAndFeelAction[] actions) {
        super("Look and Feel");
        ButtonGroup group = new ButtonGroup();
        for (LookAndFeelAction action : actions) {
            ToggleJRadioButtonMenuItem item = new ToggleJRadioButtonMenuItem(action);
            // The group lets only one item be selected at a time.
            group.add(item);
            add(item);
        }
    }
}
