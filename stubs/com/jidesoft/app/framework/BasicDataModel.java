/* Stand-in for the JIDE Application Framework: a document holding data given to it. */
package com.jidesoft.app.framework;

public class BasicDataModel extends DataModel {
}
