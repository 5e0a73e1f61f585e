/* Stand-in for the JIDE Application Framework: supplies the main frame's tool bars. */
package com.jidesoft.app.framework.gui;

import java.awt.Container;

public interface ToolBarCustomizer {
    void customizeStandardToolBar(String name, Container toolBar, ApplicationToolBarsUI toolBarsUI);

    /**
     * @return the names of the tool bars, or null
     */
    String[] getToolbarNames();

    void createApplicationToolBar(String name, Container toolBar, ApplicationToolBarsUI toolBarsUI);
}
