package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Does nothing; carries a label bound to a resource key (menu titles).
 */
public class NoAction extends AbstractAction {

    public NoAction(String key, PropertiesModel properties) {
        AbstractMAction.bindName(this, key, key, false, properties);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
