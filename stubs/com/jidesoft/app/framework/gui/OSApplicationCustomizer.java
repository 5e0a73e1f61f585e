/* Stand-in for the JIDE Application Framework: adjusts the application to its UI manager (always the cross-platform one here). */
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

    public void customize(GUIApplication application) {
        customizeApplication(application.getApplicationUIManager());
    }
}
