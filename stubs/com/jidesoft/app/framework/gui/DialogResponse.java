/* Stand-in for the JIDE Application Framework: the answer given in a dialog. */
package com.jidesoft.app.framework.gui;

public class DialogResponse {
}
