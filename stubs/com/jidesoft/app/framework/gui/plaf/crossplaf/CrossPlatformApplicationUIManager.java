/* Stand-in for the JIDE Application Framework: the UI manager the application runs with. */
package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;

public class CrossPlatformApplicationUIManager {
    private final ApplicationToolBarsUI toolBarsUI = new ApplicationToolBarsUI();
    private final ApplicationDialogsUI dialogsUI = new ApplicationDialogsUI();

    public ApplicationToolBarsUI getToolBarsUI() {
        return toolBarsUI;
    }

    public ApplicationDialogsUI getDialogsUI() {
        return dialogsUI;
    }
}
