/*
 * Where the desktop supports open-file requests, install registers a handler that passes the path
 * of each requested file to TreeMapGUIApplication.open, one file at a time; on other platforms it
 * does nothing.
 */
package com.daltevex.application.treemap.v3;

import com.daltevex.util.logging.Logging;
import com.jidesoft.app.framework.DataModelException;

import java.awt.Desktop;
import java.io.File;

// Hands the files the desktop asks the program to open to the application, where supported.
class LauncherHelper {
    static void install(TreeMapGUIApplication app) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            Desktop.getDesktop().setOpenFileHandler(e -> {
                for (File file : e.getFiles()) {
                    try {
                        app.open(file.getPath());
                    } catch (DataModelException ex) {
                        Logging.getInstance().process(ex);
                    }
                }
            });
        }
    }
}
