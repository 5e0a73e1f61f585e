/* Stand-in for the JIDE Application Framework FileBasedApplication: a GUI application whose documents
 * are files of the mapped formats, with the "open", "save" and "saveAs" actions. */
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
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileBasedApplication extends GUIApplication {
    private final Map<FileFormat, Class<? extends DataView>> mappings = new LinkedHashMap<FileFormat, Class<? extends DataView>>();
    private final FileHandlingFeature fileHandlingFeature = new FileHandlingFeature();
    private final JFileChooser chooser = new JFileChooser();

    public FileBasedApplication(String name) {
        super(name);
        chooser.setAcceptAllFileFilterUsed(false);
        putAction("open", this::open);
        putAction("save", e -> save(false));
        putAction("saveAs", e -> save(true));
    }

    public FileHandlingFeature getFileHandlingFeature() {
        return fileHandlingFeature;
    }

    /**
     * Files the format accepts open in views of the class.
     */
    public void addFileMapping(FileFormat format, Class<? extends DataView> viewClass) {
        mappings.put(format, viewClass);
    }

    @Override
    public DataModel newData(Object data) throws DataModelException {
        return data instanceof File || data instanceof String || data instanceof URL ? openData(data) : super.newData(data);
    }

    /**
     * Also opens a File, a path or URL text, or a file URL, in the format accepting its name.
     */
    @Override
    public DataModel openData(Object data) throws DataModelException {
        try {
            if (data instanceof String) {
                String text = (String) data;
                return text.contains("://") ? openData(new URL(text)) : openData(new File(text));
            }
            if (data instanceof URL) {
                return openData(new File(((URL) data).toURI()));
            }
        } catch (Exception e) {
            throw new DataModelException(e);
        }
        if (data instanceof File) {
            for (FileFormat format : mappings.keySet()) {
                if (format.accepts(((File) data).getName())) {
                    return super.openData(new FileDataModel(format, (File) data));
                }
            }
            throw new DataModelException("Unknown file format: " + data);
        }
        return super.openData(data);
    }

    @Override
    protected Class<? extends DataView> getDataViewClass(DataModel dataModel) {
        Class<? extends DataView> type = dataModel instanceof FileDataModel ? mappings.get(((FileDataModel) dataModel).getFormat()) : null;
        return type != null ? type : mappings.values().stream().findFirst().orElse(super.getDataViewClass(dataModel));
    }

    private static FileFilter filter(String description, Predicate<String> accepts) {
        return new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory() || accepts.test(f.getName());
            }

            public String getDescription() {
                return description;
            }
        };
    }

    /**
     * Opens the URL given as action command, else a file of any mapped format chosen by the user.
     */
    private void open(ActionEvent e) {
        try {
            if (e.getActionCommand() != null && e.getActionCommand().contains("://")) {
                openData(e.getActionCommand());
                return;
            }
            chooser.resetChoosableFileFilters();
            FileFilter all = filter("All supported files", n -> mappings.keySet().stream().anyMatch(f -> f.accepts(n)));
            chooser.addChoosableFileFilter(all);
            mappings.keySet().forEach(f -> chooser.addChoosableFileFilter(filter(f.getDescription(), f::accepts)));
            chooser.setFileFilter(all);
            if (chooser.showOpenDialog(getRootWindow()) == JFileChooser.APPROVE_OPTION) {
                openData(chooser.getSelectedFile());
            }
        } catch (DataModelException x) {
            showError(x);
        }
    }

    /**
     * Saves the focused document in its file. Save As (also when the format is read-only or is not
     * the file's) asks for a file and a writable format, the document's own unless format changes
     * are allowed.
     */
    private void save(boolean as) {
        DataView view = getFocusedView();
        DataModel dataModel = view == null ? null : view.getDataModel();
        if (dataModel == null) {
            return;
        }
        FileDataModel fileModel = dataModel instanceof FileDataModel ? (FileDataModel) dataModel : null;
        try {
            view.updateModel(dataModel);
            FileFormat own = fileModel == null ? null : fileModel.getFormat();
            if (!as && own != null && own.canWrite() && fileModel.getFile().isFile() && own.accepts(fileModel.getFile().getName())) {
                own.write(dataModel.getData(), fileModel.getFile());
                return;
            }
            chooser.resetChoosableFileFilters();
            Map<FileFilter, FileFormat> filters = new LinkedHashMap<FileFilter, FileFormat>();
            FileFilter preferred = null;
            for (FileFormat format : mappings.keySet()) {
                if (format.canWrite() && (format == own || fileHandlingFeature.allowFormatChanges)) {
                    FileFilter filter = filter(format.getDescription(), format::accepts);
                    filters.put(filter, format);
                    chooser.addChoosableFileFilter(filter);
                    preferred = format == own || preferred == null ? filter : preferred;
                }
            }
            chooser.setFileFilter(preferred);
            if (preferred == null || chooser.showSaveDialog(getRootWindow()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File file = chooser.getSelectedFile();
            FileFormat format = filters.values().stream().filter(f -> f.accepts(file.getName())).findFirst().orElse(null);
            File target = file;
            if (format == null) {
                format = filters.get(chooser.getFileFilter());
                target = new File(file.getPath() + "." + format.getExtensions()[0]);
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
