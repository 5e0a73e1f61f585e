/* Stand-in for the JIDE Application Framework: the UI manager on Mac OS X. */
package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;

public class MacOSXApplicationUIManager extends CrossPlatformApplicationUIManager {
}
