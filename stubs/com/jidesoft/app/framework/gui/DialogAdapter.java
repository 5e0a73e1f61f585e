/* Stand-in for the JIDE Application Framework: empty dialog listener to extend. */
package com.jidesoft.app.framework.gui;

public class DialogAdapter implements DialogListener {
    public void dialogShowing(DialogEvent event) {
    }
}
