/* Stand-in for the JIDE Application Framework: told when a requested dialog is about to show. */
package com.jidesoft.app.framework.gui;

public class DialogAdapter {
    public void dialogShowing(DialogEvent event) {
    }
}
