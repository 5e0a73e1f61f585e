/*
 * Connects the treemap document format to the application framework. Description, extensions and
 * name matching come from the wrapped data format. Read turns a file into a calculated treemap
 * model. Write saves a model as the format's data element for its table, with the model's settings
 * appended.
 */
package com.daltevex.application.treemap.v3.file;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.treemap.v3.model.CalculatedMTreeMapModel;
import com.daltevex.application.treemap.v3.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;
import com.jidesoft.app.framework.file.FileFormat;

import java.awt.Component;
import java.io.File;

// The treemap document format (.mtm): a treemap model's table and settings.
public class TreeMapFileFormat implements FileFormat {
    private final FileURLDataFormat format;

    public TreeMapFileFormat(FileURLDataFormat format, ApplicationModel applicationModel) {
        this.format = format;
    }

    /**
     * Parent for any dialog that loading opens; none here.
     */
    protected Component getDialogParent() {
        return null;
    }

    public String getDescription() {
        return format.getDescription();
    }

    public String[] getExtensions() {
        return format.getExtensions();
    }

    public boolean accepts(String fileName) {
        return format.accepts(fileName);
    }

    public boolean canWrite() {
        return true;
    }

    public Object read(File file) throws Exception {
        DataSource dataSource = DataSourceFactory.getDataSource(file.toURI().toURL(), new DaltevexTreeMapFileFilter());
        // Null settings make the model start from its defaults; settings stored in the data
        // source, when present, then replace them.
        return new DefaultCalculatedMTreeMapModel(dataSource, dataSource.load(getDialogParent()), null);
    }

    public void write(Object data, File file) {
        CalculatedMTreeMapModel model = (CalculatedMTreeMapModel) data;
        // The format builds the data element; save appends the model's settings to it and writes
        // the whole document.
        model.save(file, format.createDataElement(model.getTableModel()));
    }
}
