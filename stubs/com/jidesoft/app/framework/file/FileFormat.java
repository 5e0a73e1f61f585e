/* Stand-in for the JIDE Application Framework: a file format documents are read from and saved in. */
package com.jidesoft.app.framework.file;

import java.io.File;

public interface FileFormat {
    String getDescription();

    // Extensions without the dot.
    String[] getExtensions();

    boolean accepts(String fileName);

    boolean canWrite();

    Object read(File file) throws Exception;

    void write(Object data, File file) throws Exception;
}
