/*
 * An action named by its key that, when fired, hands that key and the event to the application
 * instance stored by MFileBasedApplication's constructor, which must run first.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.ActionResourcesBinding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Runs the same-named action of the focused data view.
public class DataViewPaneAction extends AbstractAction {
    private final String key;

    public DataViewPaneAction(String key) {
        super(key);
        this.key = key;
        ActionResourcesBinding.bind(this, key);
    }

    public void actionPerformed(ActionEvent e) {
        MFileBasedApplication.application.runViewAction(key, e);
    }
}
