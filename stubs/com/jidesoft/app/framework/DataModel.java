/* Stand-in for the JIDE Application Framework: the data of one document. */
package com.jidesoft.app.framework;

public class DataModel {
    private volatile Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getName() {
        return "Untitled";
    }

    // Loads the data, in a background thread.
    public void openData() throws DataModelException {
    }
}
