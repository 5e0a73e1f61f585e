/* Stand-in for the JIDE Application Framework: the UI manager on GNOME. */
package com.jidesoft.app.framework.gui.plaf.linux.gnome;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;

public class LinuxGnomeApplicationUIManager extends CrossPlatformApplicationUIManager {
}
