/* Stand-in for the JIDE Application Framework: the UI manager on Windows. */
package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;

public class WindowsXPApplicationUIManager extends CrossPlatformApplicationUIManager {
}
