package com.daltevex.jdaf;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.gui.DataView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Runs the same-named action of the focused data view's ActionMap; named by the resource key when
 * the name is one.
 */
public class DataViewPaneAction extends AbstractAction {
    private final String key;

    public DataViewPaneAction(String key) {
        super(key);
        this.key = key;
        ActionResourcesBinding.bind(this, key);
    }

    public void actionPerformed(ActionEvent e) {
        DataView view = MFileBasedApplication.application == null ? null : MFileBasedApplication.application.getFocusedView();
        Action action = view == null ? null : view.getActionMap().get(key);
        if (action != null) {
            action.actionPerformed(e);
        }
    }
}
