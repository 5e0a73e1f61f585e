package com.daltevex.util.swing;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Makes file choosers offering the given filters (the first one chosen); without filters they
 * accept all files.
 */
public class FileChooserFactory {
    private final FileFilter[] filters;

    public FileChooserFactory(FileFilter... filters) {
        this.filters = filters;
    }

    public JFileChooser getFileChooser() {
        JFileChooser chooser = new JFileChooser();
        if (filters.length > 0) {
            chooser.setAcceptAllFileFilterUsed(false);
            for (FileFilter filter : filters) {
                chooser.addChoosableFileFilter(filter);
            }
            chooser.setFileFilter(filters[0]);
        }
        return chooser;
    }
}
