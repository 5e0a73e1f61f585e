/* Stand-in for the JIDE Application Framework: the data of one document. */
package com.jidesoft.app.framework;

public interface DataModel {
    Object getData();

    /**
     * The tab title.
     */
    String getName();

    /**
     * Loads the data, in a background thread before the view opens.
     */
    void openData() throws DataModelException;
}
