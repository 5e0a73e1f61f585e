/*
 * Implements JIDE's ToolBarCustomizer with no behaviour, so no standard or application toolbar is
 * changed through it.
 */
package com.daltevex.application.treemap.v3;

import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.ToolBarCustomizer;

import java.awt.Container;

public class TreeMapToolBarCustomizer implements ToolBarCustomizer {
    public void customizeStandardToolBar(String name, Container container, ApplicationToolBarsUI applicationToolBarsUI) {
    }

    public String[] getToolbarNames() {
        // Returns null rather than an empty array, so it names no toolbars.
        return null;
    }

    public void createApplicationToolBar(String name, Container container, ApplicationToolBarsUI applicationToolBarsUI) {
    }
}
