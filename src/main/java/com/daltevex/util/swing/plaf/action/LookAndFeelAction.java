package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Switches to one look and feel; selected while it is in use.
 */
public class LookAndFeelAction extends ToggleAction {
    /** The look and feels this JRE has (the Synthetica themes are not available). */
    public static final LookAndFeelAction[] SYNTHETICA_LOOK_AND_FEEL_ACTIONS = Stream.of(UIManager.getInstalledLookAndFeels())
            .map(info -> new LookAndFeelAction(info.getName(), info.getClassName())).toArray(LookAndFeelAction[]::new);

    private final String className;

    public LookAndFeelAction(String name, String className) {
        super(name);
        this.className = className;
        UIManager.addPropertyChangeListener(e -> update());
        update();
    }

    private void update() {
        setSelected(className.equals(getCurrentLookAndFeelName()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        setLookAndFeel(className);
    }

    public static String getCurrentLookAndFeelName() {
        return UIManager.getLookAndFeel().getClass().getName();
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
            UIManager.put("RangeSliderUI", "com.jidesoft.plaf.basic.BasicRangeSliderUI");
        } catch (Exception e) {
            Logging.getInstance().process(e);
            return;
        }
        for (Window window : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(window);
        }
    }
}
