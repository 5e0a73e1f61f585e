/* Stand-in for the JIDE Application Framework FileBasedApplication: documents are files of the mapped formats;
 * "open", "save" and "saveAs" actions. It is also its own file handling feature. */
package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.gui.DataView;
import com.jidesoft.app.framework.gui.GUIApplication;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileBasedApplication extends GUIApplication {
    private final Map<FileFormat, Class<? extends DataView>> mappings = new LinkedHashMap<FileFormat, Class<? extends DataView>>();
    private final JFileChooser chooser = new JFileChooser();
    private boolean allowFormatChanges;

    public FileBasedApplication(String name) {
        super(name);
        chooser.setAcceptAllFileFilterUsed(false);
        putAction("open", this::open);
        putAction("save", e -> save(false));
        putAction("saveAs", e -> save(true));
    }

    public FileBasedApplication getFileHandlingFeature() {
        return this;
    }

    // Lets Save As store a document in another format than the one it was read in.
    public void setAllowFormatChanges(boolean allowFormatChanges) {
        this.allowFormatChanges = allowFormatChanges;
    }

    public void addFileMapping(FileFormat format, Class<? extends DataView> viewClass) {
        mappings.put(format, viewClass);
    }

    // Opens a File or path in the format accepting its name.
    @Override
    public DataModel newData(Object data) throws DataModelException {
        if (!(data instanceof File || data instanceof String)) {
            return super.newData(data);
        }
        File file = new File(data.toString());
        for (FileFormat format : mappings.keySet()) {
            if (format.accepts(file.getName())) {
                return openData(new FileDataModel(format, file));
            }
        }
        throw new DataModelException("Unknown file format: " + file);
    }

    // Documents here are file documents.
    @Override
    protected Class<? extends DataView> getDataViewClass(DataModel dataModel) {
        return mappings.get(((FileDataModel) dataModel).getFormat());
    }

    // Opens the URL given as action command, else a file the user chooses.
    private void open(ActionEvent e) {
        try {
            if (e.getActionCommand() != null && e.getActionCommand().contains("://")) {
                openData(new URL(e.getActionCommand()));
                return;
            }
            chooser.resetChoosableFileFilters();
            String[] extensions = mappings.keySet().stream().flatMap(f -> Stream.of(f.getExtensions())).toArray(String[]::new);
            chooser.addChoosableFileFilter(new FileNameExtensionFilter("All supported files", extensions));
            if (chooser.showOpenDialog(getRootWindow()) == JFileChooser.APPROVE_OPTION) {
                openData(chooser.getSelectedFile());
            }
        } catch (Exception x) {
            showError(x);
        }
    }

    // Save As (also for a read-only format or no file) asks for a file and a writable format: its own, or any if allowed.
    private void save(boolean as) {
        DataView view = getFocusedView();
        if (view == null) {
            return;
        }
        FileDataModel dataModel = (FileDataModel) view.getDataModel();
        File file = dataModel.getFile();
        FileFormat own = dataModel.getFormat();
        try {
            if (!as && own.canWrite() && file.isFile() && own.accepts(file.getName())) {
                own.write(dataModel.getData(), file);
                return;
            }
            chooser.resetChoosableFileFilters();
            Map<FileFilter, FileFormat> filters = new LinkedHashMap<FileFilter, FileFormat>();
            for (FileFormat format : mappings.keySet()) {
                if (format.canWrite() && (format == own || allowFormatChanges)) {
                    FileFilter filter = new FileNameExtensionFilter(format.getDescription(), format.getExtensions());
                    filters.put(filter, format);
                    chooser.addChoosableFileFilter(filter);
                }
            }
            if (filters.isEmpty() || chooser.showSaveDialog(getRootWindow()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            FileFormat format = filters.get(chooser.getFileFilter());
            File target = chooser.getSelectedFile();
            if (!format.accepts(target.getName())) {
                target = new File(target.getPath() + "." + format.getExtensions()[0]);
            }
            format.write(dataModel.getData(), target);
            FileDataModel saved = new FileDataModel(format, target);
            saved.setData(dataModel.getData());
            setDataModel(view, saved);
        } catch (Exception x) {
            showError(x);
        }
    }
}
