/* Stand-in for the JIDE Application Framework: the main frame's tool bars (this stand-in shows none). */
package com.jidesoft.app.framework.gui;

public class ApplicationToolBarsUI {
    public void setUsesToolBars(boolean usesToolBars) {
    }
}
