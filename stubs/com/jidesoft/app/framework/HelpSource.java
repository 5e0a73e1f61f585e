/* Stand-in for the JIDE Application Framework: what the "help" action opens. */
package com.jidesoft.app.framework;

public interface HelpSource {
    void openHelp(Object context);
}
