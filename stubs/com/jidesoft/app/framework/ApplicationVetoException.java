/* Stand-in for the JIDE Application Framework: refuses a step such as closing or accepting a dialog. */
package com.jidesoft.app.framework;

public class ApplicationVetoException extends Exception {
}
