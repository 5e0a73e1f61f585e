package com.daltevex.util.swing.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action with an on/off state kept under Action.SELECTED_KEY, so bound buttons show it.
 */
public class ToggleAction extends AbstractAction {

    public ToggleAction() {
        this(null);
    }

    public ToggleAction(String name) {
        super(name);
        setSelected(false);
    }

    public boolean isSelected() {
        return Boolean.TRUE.equals(getValue(SELECTED_KEY));
    }

    public void setSelected(boolean selected) {
        putValue(SELECTED_KEY, selected);
    }

    /** Flips the state once; subclasses call this first, then read isSelected(). */
    @Override
    public void actionPerformed(ActionEvent e) {
        setSelected(!isSelected());
    }
}
