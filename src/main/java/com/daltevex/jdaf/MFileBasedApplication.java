package com.daltevex.jdaf;

import com.daltevex.application.ApplicationModel;
import com.jidesoft.app.framework.file.FileBasedApplication;
import com.jidesoft.app.framework.file.FileFormat;

import javax.swing.Action;

public abstract class MFileBasedApplication extends FileBasedApplication {
    static MFileBasedApplication application;

    // helpAction, when not null, replaces the "help" action.
    public MFileBasedApplication(ApplicationModel applicationModel, Action helpAction) {
        super(applicationModel.getName());
        application = this;
        if (helpAction != null) {
            getActionMap().put("help", helpAction);
        }
    }

    // The format of documents opened from URLs.
    public abstract FileFormat getFileFormat();
}
