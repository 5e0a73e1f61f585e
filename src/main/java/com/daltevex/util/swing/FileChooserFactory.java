/*
 * Creates a fresh JFileChooser on each call that offers only the filter given at construction. The
 * accept-all option is removed, and callers never share a chooser's state.
 */
package com.daltevex.util.swing;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Makes file choosers offering only the given filter.
 */
public class FileChooserFactory {
    private final FileFilter filter;

    public FileChooserFactory(FileFilter filter) {
        this.filter = filter;
    }

    public JFileChooser getFileChooser() {
        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(filter);
        return chooser;
    }
}
