/* Stand-in for the JIDE Application Framework: the dialogs the application shows on request. */
package com.jidesoft.app.framework.gui;

import java.util.HashMap;
import java.util.Map;

public class ApplicationDialogsUI {
    private final Map<String, StandardDialogRequest> queued = new HashMap<String, StandardDialogRequest>();
    private final FileDialogRequestHandler fileDialogHandler = new FileDialogRequestHandler();

    /**
     * The request shown under this name ("aboutDialog": the about action).
     */
    public synchronized DialogRequest getQueuedDialogRequest(String name) {
        return queued.computeIfAbsent(name, n -> new StandardDialogRequest());
    }

    /**
     * @return the handler of the requests of this type, or null
     */
    public Object getDialogHandler(Class<? extends DialogRequest> type) {
        return type == FileDialogRequest.class ? fileDialogHandler : null;
    }
}
