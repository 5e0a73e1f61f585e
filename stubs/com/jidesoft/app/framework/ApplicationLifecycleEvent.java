/* Stand-in for the JIDE Application Framework: event of the application's start and end. */
package com.jidesoft.app.framework;

import java.util.EventObject;

public class ApplicationLifecycleEvent extends EventObject {
    public ApplicationLifecycleEvent(Object application) {
        super(application);
    }
}
