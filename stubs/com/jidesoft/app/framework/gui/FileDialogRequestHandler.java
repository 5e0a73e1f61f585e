/* Stand-in for the JIDE Application Framework: shows file choosers (always Swing's JFileChooser here). */
package com.jidesoft.app.framework.gui;

public class FileDialogRequestHandler {
    public void setUseAWTFileDialogs(boolean useAWTFileDialogs) {
    }
}
