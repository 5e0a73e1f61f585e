package com.daltevex.util.java2d;

import com.daltevex.util.swing.action.ToggleAction;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;

import java.awt.RenderingHints;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;

/**
 * One check box per rendering hint of the model.
 */
public class RenderingHintsMenu extends JMenu {

    public RenderingHintsMenu(RenderingHintsModel model) {
        super("Rendering Hints");
        for (RenderingHints.Key key : model.getKeys()) {
            add(new ToggleJCheckBoxMenuItem(new HintToggleAction(model, key, model.getName(key))));
        }
    }

    /**
     * Switches one hint of the model and follows its changes.
     */
    public static class HintToggleAction extends ToggleAction {
        private final RenderingHintsModel model;
        private final RenderingHints.Key key;

        public HintToggleAction(RenderingHintsModel model, RenderingHints.Key key, String name) {
            super(name);
            this.model = model;
            this.key = key;
            model.addPropertyChangeListener(e -> setSelected(model.isEnabled(key)));
            setSelected(model.isEnabled(key));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            model.setEnabled(key, isSelected());
        }
    }
}
