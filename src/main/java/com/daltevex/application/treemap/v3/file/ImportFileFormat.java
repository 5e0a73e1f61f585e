package com.daltevex.application.treemap.v3.file;

import com.daltevex.data.format.FileURLDataFormat;

// A data file format (CSV, text), read only: an imported document is saved as a treemap document.
public class ImportFileFormat extends TreeMapFileFormat {
    public ImportFileFormat(FileURLDataFormat format) {
        super(format, null);
    }

    @Override
    public boolean canWrite() {
        return false;
    }
}
