/* Stand-in for the JIDE Application Framework: the UI manager the application runs with; also its own dialogs UI,
 * with the about dialog as only queued request and the file dialog handler as only handler. */
package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.FileDialogRequestHandler;
import com.jidesoft.app.framework.gui.StandardDialogRequest;

public class CrossPlatformApplicationUIManager {
    private final StandardDialogRequest aboutDialog = new StandardDialogRequest();
    private final FileDialogRequestHandler fileDialogHandler = new FileDialogRequestHandler();

    public ApplicationToolBarsUI getToolBarsUI() {
        return new ApplicationToolBarsUI();
    }

    public CrossPlatformApplicationUIManager getDialogsUI() {
        return this;
    }

    public StandardDialogRequest getQueuedDialogRequest(String name) {
        return aboutDialog;
    }

    public FileDialogRequestHandler getDialogHandler(Class<?> type) {
        return fileDialogHandler;
    }
}
