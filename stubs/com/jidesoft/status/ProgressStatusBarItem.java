/*
 * Stand-in for the JIDE ProgressStatusBarItem: a status text and a progress bar shown while work is
 * in progress. Its methods may be called from any thread.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressStatusBarItem extends JPanel {
    private final JLabel status = new JLabel();
    private final JProgressBar progressBar = new JProgressBar();

    public ProgressStatusBarItem() {
        super(new BorderLayout(4, 0));
        add(status);
        add(progressBar, BorderLayout.EAST);
        progressBar.setVisible(false);
    }

    // A fixed width keeps the other items in place while the text changes.
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(250, super.getPreferredSize().height);
    }

    public void setStatus(String text) {
        onEventThread(() -> status.setText(text));
    }

    /**
     * @param progress percent done
     */
    public void setProgress(int progress) {
        onEventThread(() -> {
            progressBar.setIndeterminate(false);
            progressBar.setValue(progress);
            progressBar.setVisible(true);
        });
    }

    public void setIndeterminate(boolean indeterminate) {
        onEventThread(() -> {
            progressBar.setIndeterminate(indeterminate);
            if (indeterminate) {
                progressBar.setVisible(true);
            }
        });
    }

    public void progressComplete() {
        onEventThread(() -> {
            progressBar.setIndeterminate(false);
            progressBar.setValue(0);
            progressBar.setVisible(false);
        });
    }

    private static void onEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
