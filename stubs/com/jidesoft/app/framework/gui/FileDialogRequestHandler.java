/* Stand-in for the JIDE Application Framework: shows file choosers. The application always uses
 * Swing's JFileChooser, so the AWT choice is only stored. */
package com.jidesoft.app.framework.gui;

public class FileDialogRequestHandler {
    private boolean useAWTFileDialogs;

    public void setUseAWTFileDialogs(boolean useAWTFileDialogs) {
        this.useAWTFileDialogs = useAWTFileDialogs;
    }
}
