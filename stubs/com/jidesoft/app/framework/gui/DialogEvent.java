/* Stand-in for the JIDE Application Framework: event of a requested dialog. */
package com.jidesoft.app.framework.gui;

import java.awt.Window;
import java.util.EventObject;

public class DialogEvent extends EventObject {
    private final Window dialog;

    public DialogEvent(DialogRequest request, Window dialog) {
        super(request);
        this.dialog = dialog;
    }

    public Window getDialog() {
        return dialog;
    }
}
