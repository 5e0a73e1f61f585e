package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Switches to one look and feel and updates every open window; selected while it is in use.
 */
public class LookAndFeelAction extends ToggleAction {
    /**
     * The look and feels this JRE has (the Synthetica themes the name recalls are not available).
     */
    public static final LookAndFeelAction[] SYNTHETICA_LOOK_AND_FEEL_ACTIONS = createActions();

    private final String className;

    public LookAndFeelAction(String name, String className) {
        super(name);
        this.className = className;
        UIManager.addPropertyChangeListener(e -> update());
        update();
    }

    private static LookAndFeelAction[] createActions() {
        UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
        LookAndFeelAction[] actions = new LookAndFeelAction[infos.length];
        for (int i = 0; i < infos.length; i++) {
            actions[i] = new LookAndFeelAction(infos[i].getName(), infos[i].getClassName());
        }
        return actions;
    }

    private void update() {
        setSelected(className.equals(getCurrentLookAndFeelName()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        setLookAndFeel(className);
    }

    /**
     * The name to save and to hand to setLookAndFeel at the next start.
     */
    public static String getCurrentLookAndFeelName() {
        return UIManager.getLookAndFeel() == null ? null : UIManager.getLookAndFeel().getClass().getName();
    }

    /**
     * Sets the installed look and feel with this name or class name, else the system one, and
     * updates every open window.
     */
    public static void setLookAndFeel(String name) {
        String className = UIManager.getSystemLookAndFeelClassName();
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if (info.getName().equals(name) || info.getClassName().equals(name)) {
                className = info.getClassName();
            }
        }
        try {
            UIManager.setLookAndFeel(className);
        } catch (Exception e) {
            Logging.getInstance().process(e);
            return;
        }
        for (Window window : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(window);
        }
    }
}
