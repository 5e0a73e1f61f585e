package com.daltevex.application.treemap.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Opens a URL through the open action, which opens the event's command and reports errors itself.
 */
public class URLOpenAction extends AbstractAction {
    private final Action openAction;
    private final URL url;

    public URLOpenAction(Action openAction, String name, URL url, Component parent) {
        super(name);
        this.openAction = openAction;
        this.url = url;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        openAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, url.toString()));
    }
}
