/*
 * Swing FileFilter that accepts a file when its lower-cased name ends with a dot plus one of the
 * extensions.
 */
package com.daltevex.util.file.filter;

import java.io.File;
import java.util.Arrays;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files with one of the extensions; the first one is the default.
 */
public class AbstractFileFilter extends FileFilter {
    private final String description;
    private final String[] extensions;

    public AbstractFileFilter(String description, String... extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File f) {
        // Only the name is lower-cased, so extensions must be lower case to match; e.g. "csv"
        // matches Data.CSV.
        return f.isDirectory() || Arrays.stream(extensions).anyMatch(ext -> f.getName().toLowerCase().endsWith("." + ext));
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getDefaultExtension() {
        // Throws ArrayIndexOutOfBoundsException when built with no extensions.
        return extensions[0];
    }
}
