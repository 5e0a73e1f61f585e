/* Stand-in for the JIDE Application Framework: supplies tool bars (none are shown by this stand-in). */
package com.jidesoft.app.framework.gui;

public interface ToolBarCustomizer {
}
