package com.daltevex.util.help;

import com.daltevex.util.logging.Logging;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Opens the URL in the desktop's web browser, or tells the user to visit it.
 */
public class OpenBrowserAction extends AbstractAction {
    private final URL url;

    public OpenBrowserAction(URL url) {
        super(url.toString());
        this.url = url;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(url.toURI());
                return;
            }
        } catch (IOException | URISyntaxException ex) {
            Logging.getInstance().process(ex);
        }
        JOptionPane.showMessageDialog(null, "No web browser could be opened. Please visit\n" + url, "Help", JOptionPane.INFORMATION_MESSAGE);
    }
}
