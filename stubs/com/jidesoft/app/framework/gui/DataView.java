/* Stand-in for the JIDE Application Framework: the view of one document, made with the mapped class's no-argument constructor. */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;

import javax.swing.JPanel;

public class DataView extends JPanel {
    DataModel dataModel;

    public void initializeComponents() {
    }

    public void updateView(DataModel dataModel) {
    }

    public DataModel getDataModel() {
        return dataModel;
    }
}
