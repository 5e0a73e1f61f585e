package com.daltevex.jdaf;

import com.daltevex.application.ApplicationModel;
import com.jidesoft.app.framework.file.FileBasedApplication;
import com.jidesoft.app.framework.file.FileFormat;

import javax.swing.Action;

/**
 * A file-based application named after its application model; the frame's bounds come from the
 * resources "mainFrame.*".
 */
public abstract class MFileBasedApplication extends FileBasedApplication {
    /**
     * The running application, for DataViewPaneAction.
     */
    static MFileBasedApplication application;

    /**
     * @param helpAction replaces the "help" action when not null
     */
    public MFileBasedApplication(ApplicationModel applicationModel, Action helpAction) {
        super(applicationModel.getName());
        application = this;
        if (helpAction != null) {
            getActionMap().put("help", helpAction);
        }
    }

    /**
     * The format documents opened from URLs are kept in.
     */
    public abstract FileFormat getFileFormat();
}
