/*
 * Opens the URL given at construction in the desktop's default browser when the action fires. If
 * anything throws (no Desktop support, a URL that is not a valid URI, or a failed launch), an
 * information dialog shows the address for the user to visit by hand.
 */
package com.daltevex.util.help;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class OpenBrowserAction extends AbstractAction {
    private final URL url;

    public OpenBrowserAction(URL url) {
        this.url = url;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            Desktop.getDesktop().browse(url.toURI());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "No web browser could be opened. Please visit\n" + url, "Help", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
