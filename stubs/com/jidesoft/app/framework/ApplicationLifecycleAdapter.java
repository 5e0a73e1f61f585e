/* Stand-in for the JIDE Application Framework: empty lifecycle listener to extend. */
package com.jidesoft.app.framework;

public class ApplicationLifecycleAdapter implements ApplicationLifecycleListener {
    public void applicationOpening(ApplicationLifecycleEvent event) {
    }

    public void applicationOpened(ApplicationLifecycleEvent event) {
    }

    public void applicationClosing(ApplicationLifecycleEvent event) throws ApplicationVetoException {
    }

    public void applicationClosed(ApplicationLifecycleEvent event) {
    }
}
