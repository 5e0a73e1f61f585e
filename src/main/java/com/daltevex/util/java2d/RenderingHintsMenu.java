/*
 * Builds a menu with one check box per row of RenderingHintsModel.HINTS. Each box is driven by a
 * HintToggleAction, which writes its flag into the shared model and copies the model's state back,
 * so every menu built on the same model stays in step.
 */
package com.daltevex.util.java2d;

import com.daltevex.util.swing.action.ToggleAction;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;

/**
 * One check box per rendering hint of the model.
 */
public class RenderingHintsMenu extends JMenu {

    public RenderingHintsMenu(RenderingHintsModel model) {
        super("Rendering Hints");
        for (int i = 0; i < RenderingHintsModel.HINTS.length; i++) {
            add(new ToggleJCheckBoxMenuItem(new HintToggleAction(model, i)));
        }
    }

    /** Switches one hint of the model (index in RenderingHintsModel.HINTS, 0: antialiasing) and follows it. */
    public static class HintToggleAction extends ToggleAction {
        private final RenderingHintsModel model;
        private final int hint;

        public HintToggleAction(RenderingHintsModel model, int hint) {
            super((String) RenderingHintsModel.HINTS[hint][1]);
            this.model = model;
            this.hint = hint;
            // Every property change on the model re-reads this hint's flag. The box therefore also
            // follows changes made through another menu or directly in code, even though it
            // refreshes on changes to other hints as well.
            model.addPropertyChangeListener(e -> setSelected(model.isEnabled(hint)));
            setSelected(model.isEnabled(hint));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Flips the selected state first, so isSelected() already holds the new state to
            // store. The model's change event then sets that same value again.
            super.actionPerformed(e);
            model.setEnabled(hint, isSelected());
        }
    }
}
