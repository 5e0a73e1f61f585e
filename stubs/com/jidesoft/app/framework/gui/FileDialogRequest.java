/* Stand-in for the JIDE Application Framework: a request for a file chooser (names its handler). */
package com.jidesoft.app.framework.gui;

public class FileDialogRequest extends DialogRequest {
}
