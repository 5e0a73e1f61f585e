/*
 * Appends "." plus ext unless ext is null or the name already ends with it, ignoring case.
 */
package com.daltevex.util.file;

import java.io.File;

public final class FileHelper {
    public static File addSuffix(File file, String ext) {
        return ext == null || file.getName().toLowerCase().endsWith("." + ext.toLowerCase()) ? file : new File(file.getPath() + "." + ext);
    }
}
