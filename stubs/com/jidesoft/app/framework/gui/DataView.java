/* Stand-in for the JIDE Application Framework: the view of one document, shown in a tab of the main frame. */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;

import javax.swing.JPanel;

/**
 * Made by the application with the no-argument constructor of the class mapped to the document;
 * its ActionMap holds the actions the application runs on the focused view.
 */
public class DataView extends JPanel {
    GUIApplication application;
    DataModel dataModel;

    /**
     * Builds the components, before the first updateView.
     */
    public void initializeComponents() {
    }

    /**
     * Shows the document's data.
     */
    public void updateView(DataModel dataModel) throws DataModelException {
    }

    /**
     * Puts the edits into the document's data, before it is saved.
     */
    public void updateModel(DataModel dataModel) throws DataModelException {
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public GUIApplication getApplication() {
        return application;
    }
}
