/* Stand-in for the JIDE Application Framework: adjusts the application to the platform's UI manager.
 * This stand-in always runs with the cross-platform one; the platform ones exist as its subclasses. */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;

public abstract class OSApplicationCustomizer {
    public abstract void customizeApplication(CrossPlatformApplicationUIManager uiManager);

    public abstract void customizeApplication(LinuxGnomeApplicationUIManager uiManager);

    public abstract void customizeApplication(MacOSXApplicationUIManager uiManager);

    public abstract void customizeApplication(WindowsXPApplicationUIManager uiManager);

    /**
     * Calls the method for the application's UI manager.
     */
    public void customize(GUIApplication application) {
        customizeApplication(application.getApplicationUIManager());
    }
}
