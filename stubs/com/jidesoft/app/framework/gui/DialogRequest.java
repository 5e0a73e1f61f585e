/* Stand-in for the JIDE Application Framework: a request to show a dialog. */
package com.jidesoft.app.framework.gui;

public abstract class DialogRequest {
}
