/*
 * Saves a bound ColorMapPanel's color map to a file the user picks in a save dialog. The chooser
 * comes from the shared factory, and the chosen file gets the selected filter's default extension.
 * Overwriting an existing file needs confirmation, and any IOException is shown in an error dialog
 * instead of propagating.
 */
package com.daltevex.application.treemap.v3.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.action.AbstractMAction;
import com.daltevex.util.swing.colormap.ColorMapPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ExportColorMapAction extends AbstractMAction {

    private final FileChooserFactory fileChooserFactory;
    private final Container parent;
    private ColorMapPanel colorMapPanel;

    public ExportColorMapAction(Container parent, FileChooserFactory fileChooserFactory, ResourcesModel resourcesModel) {
        super("Export Colormap", "action.exportcolormap.label", true, resourcesModel);

        this.parent = parent;
        this.fileChooserFactory = fileChooserFactory;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        File f = null;
        FileFilter filter;
        // Repeats the dialog until both a file and a filter are obtained. Cancelling or closing
        // the dialog returns without writing anything.
        do {
            final JFileChooser chooser = fileChooserFactory.getFileChooser();
            if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            File originalFile = chooser.getSelectedFile();
            filter = chooser.getFileFilter();
            // Casts the filter to AbstractFileFilter to read its default extension, so the
            // factory's choosers are expected to offer only such filters. addSuffix produces the
            // final file.
            f = FileHelper.addSuffix(originalFile, ((AbstractFileFilter) filter).getDefaultExtension());


        } while (f == null || filter == null);

        if (f.exists()) {
            // Only an explicit No aborts. Closing the confirmation dialog goes ahead with the
            // overwrite.
            if (JOptionPane.showConfirmDialog(parent, "File " + f.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                return;
            }
        }

        try {
            // setColorMapPanel must have been called first.
            colorMapPanel.saveColorMap(new FileOutputStream(f));
        } catch (IOException e) {
            JOptionPane.showMessageDialog(parent, e.getMessage(), "Export Colormap", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void setColorMapPanel(ColorMapPanel colorMapPanel) {
        this.colorMapPanel = colorMapPanel;
    }
}
