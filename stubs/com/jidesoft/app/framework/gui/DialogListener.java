/* Stand-in for the JIDE Application Framework: told when a requested dialog is about to show. */
package com.jidesoft.app.framework.gui;

import java.util.EventListener;

public interface DialogListener extends EventListener {
    void dialogShowing(DialogEvent event);
}
