/* Stand-in for the JIDE Application Framework: adjusts the application to its UI manager (always the cross-platform one here). */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;

public abstract class OSApplicationCustomizer {
    public abstract void customizeApplication(CrossPlatformApplicationUIManager uiManager);

    public void customize(GUIApplication application) {
        customizeApplication(application.getApplicationUIManager());
    }
}
