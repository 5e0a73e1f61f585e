/* Stand-in for the JIDE Application Framework: supplies the main frame's menu bar. */
package com.jidesoft.app.framework.gui;

import javax.swing.JMenuBar;

public interface MenuBarCustomizer {
    /**
     * Called once when the main frame is built; the last non-null bar is used.
     */
    JMenuBar createMenuBar(GUIApplication application);
}
