/* Stand-in for the JIDE Application Framework: a document could not be made, read or written. */
package com.jidesoft.app.framework;

public class DataModelException extends Exception {
    public DataModelException(String message) {
        super(message);
    }

    public DataModelException(Throwable cause) {
        super(cause);
    }
}
