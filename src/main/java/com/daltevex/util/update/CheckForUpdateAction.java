/*
 * When run, downloads the XML update list at the given URL and parses it with XOM. If any update
 * element names a version newer than the running one, the update action is scheduled on the event
 * thread; otherwise the no-update action is scheduled unless the check is silent. Read and parse
 * failures are logged when silent and shown in an error dialog otherwise. Both follow-up actions
 * are set after construction, and a null one means nothing follows.
 */
package com.daltevex.util.update;

import com.daltevex.application.VersionModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.logging.Logging;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import nu.xom.Builder;
import nu.xom.Element;
import nu.xom.ParsingException;

/**
 * Reads the update list ({@code <updates><update version="..."/>...</updates>}) and runs the update
 * action on a newer version, else (unless silent) the no-update action. Silent checks only log errors.
 */
public class CheckForUpdateAction extends AbstractAction {
    private final String url;
    private final VersionModel versionModel;
    private final boolean silent;
    private Action updateAction;
    private Action noUpdateAction;

    public CheckForUpdateAction(String url, VersionModel versionModel, boolean silent, PropertiesModel properties) {
        this.url = url;
        this.versionModel = versionModel;
        this.silent = silent;
        putValue(NAME, properties.getValue("action.update.label"));
        // Relabels the action on every properties change, such as a language switch.
        properties.addPropertiesListener(e -> putValue(NAME, properties.getValue("action.update.label")));
    }

    public void setUpdateAction(Action updateAction) {
        this.updateAction = updateAction;
    }

    public void setNoUpdateAction(Action noUpdateAction) {
        this.noUpdateAction = noUpdateAction;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The download blocks the calling thread. The stream is closed by try-with-resources.
        try (InputStream in = new URL(url).openStream()) {
            boolean newer = false;
            for (Element update : new Builder().build(in).getRootElement().getChildElements("update")) {
                // Every update element is checked rather than stopping at the first, and a
                // negative compareTo is taken to mean the listed version is newer. Running 1.0
                // against entries 0.9 and 1.2 gives true.
                newer |= versionModel.compareTo(update.getAttributeValue("version")) < 0;
            }
            // A newer version picks updateAction; otherwise a silent check picks nothing and a
            // non-silent one picks noUpdateAction.
            Action next = newer ? updateAction : silent ? null : noUpdateAction;
            if (next != null) {
                // invokeLater opens any dialog on the event dispatch thread, even when the check
                // runs on another thread. The original event is passed on.
                EventQueue.invokeLater(() -> next.actionPerformed(e));
            }
        } catch (IOException | ParsingException ex) {
            if (silent) {
                Logging.getInstance().process(ex);
            } else {
                // Shown on the event dispatch thread, titled with the action's current label.
                EventQueue.invokeLater(() -> JOptionPane.showMessageDialog(null, "The check for updates failed: " + ex.getMessage(),
                        String.valueOf(getValue(NAME)), JOptionPane.ERROR_MESSAGE));
            }
        }
    }
}
