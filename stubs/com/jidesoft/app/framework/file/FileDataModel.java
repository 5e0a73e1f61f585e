/* Stand-in for the JIDE Application Framework: a document stored in a file of a format. */
package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModelException;

import java.io.File;

public class FileDataModel extends BasicDataModel {
    private final FileFormat format;
    private final File file;

    public FileDataModel(FileFormat format, File file) {
        this.format = format;
        this.file = file;
    }

    public FileFormat getFormat() {
        return format;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public void openData() throws DataModelException {
        try {
            if (getData() == null) {
                setData(format.read(file));
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
    }
}
