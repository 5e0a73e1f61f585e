/* Stand-in for the JIDE Application Framework: listener of the application's start and end, to extend. */
package com.jidesoft.app.framework;

public class ApplicationLifecycleAdapter {
    public void applicationOpening(ApplicationLifecycleEvent event) {
    }

    // A veto keeps the application running.
    public void applicationClosing(ApplicationLifecycleEvent event) throws ApplicationVetoException {
    }
}
