/* Stand-in for the JIDE Application Framework: a modal dialog showing one content component. */
package com.jidesoft.app.framework.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;

public class StandardDialogRequest extends DialogRequest {
    private boolean useWindowDecorations = true;
    private Component contentComponent;
    private DialogAdapter dialogListener = new DialogAdapter();

    public void setUseWindowDecorations(boolean useWindowDecorations) {
        this.useWindowDecorations = useWindowDecorations;
    }

    public void setContentComponent(Component contentComponent) {
        this.contentComponent = contentComponent;
    }

    public void setDialogListener(DialogAdapter dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void showDialog(Window owner) {
        JDialog dialog = new JDialog(owner, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setUndecorated(!useWindowDecorations);
        dialog.add(contentComponent);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialogListener.dialogShowing(new DialogEvent(this, dialog));
        dialog.setVisible(true);
    }
}
