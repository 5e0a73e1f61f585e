/* Stand-in for the JIDE Application Framework: how the application handles document files. */
package com.jidesoft.app.framework.file;

public class FileHandlingFeature {
    boolean allowFormatChanges;

    /**
     * Lets Save As store a document in another format than the one it was read in.
     */
    public void setAllowFormatChanges(boolean allowFormatChanges) {
        this.allowFormatChanges = allowFormatChanges;
    }
}
