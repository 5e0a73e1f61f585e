/* Stand-in for the JIDE Application Framework: listener of the application's start and end. */
package com.jidesoft.app.framework;

import java.util.EventListener;

public interface ApplicationLifecycleListener extends EventListener {
    void applicationOpening(ApplicationLifecycleEvent event);

    void applicationOpened(ApplicationLifecycleEvent event);

    /**
     * @throws ApplicationVetoException to keep the application running
     */
    void applicationClosing(ApplicationLifecycleEvent event) throws ApplicationVetoException;

    void applicationClosed(ApplicationLifecycleEvent event);
}
