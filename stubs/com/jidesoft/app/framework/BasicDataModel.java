/* Stand-in for the JIDE Application Framework: a document holding data given to it. */
package com.jidesoft.app.framework;

public class BasicDataModel implements DataModel {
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

    public void openData() throws DataModelException {
    }
}
