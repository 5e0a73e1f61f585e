/* Stand-in for the JIDE Application Framework: whether the main frame shows tool bars (stored only:
 * this stand-in shows none). */
package com.jidesoft.app.framework.gui;

public class ApplicationToolBarsUI {
    private boolean usesToolBars = true;

    public void setUsesToolBars(boolean usesToolBars) {
        this.usesToolBars = usesToolBars;
    }
}
