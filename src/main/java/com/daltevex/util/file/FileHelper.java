package com.daltevex.util.file;

import java.io.File;

public final class FileHelper {
    private FileHelper() {
    }

    /**
     * The file with ".ext" appended unless its name already ends with it.
     */
    public static File addSuffix(File file, String ext) {
        if (ext == null || file.getName().toLowerCase().endsWith("." + ext.toLowerCase())) {
            return file;
        }
        return new File(file.getParentFile(), file.getName() + "." + ext);
    }
}
