/* Stand-in for the JIDE Application Framework: supplies the main frame's menu bar (called once). */
package com.jidesoft.app.framework.gui;

import javax.swing.JMenuBar;

public interface MenuBarCustomizer {
    JMenuBar createMenuBar(GUIApplication application);
}
