/*
 * Shows a content component in an undecorated window centred on screen while the application
 * opens. It holds the calling thread for the given milliseconds, then disposes of the window.
 * Showing and disposing are both queued on the event dispatch thread.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;

import java.awt.Component;
import java.awt.EventQueue;

import javax.swing.JWindow;

public class Splash extends ApplicationLifecycleAdapter {
    private final Component content;
    private final int millis;

    public Splash(Component content, int millis) {
        this.content = content;
        this.millis = millis;
    }

    @Override
    public void applicationOpening(ApplicationLifecycleEvent event) {
        JWindow window = new JWindow();
        window.add(content);
        window.pack();
        window.setLocationRelativeTo(null);
        EventQueue.invokeLater(() -> window.setVisible(true));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and restores the thread's interrupt flag.
            Thread.currentThread().interrupt();
        }
        EventQueue.invokeLater(window::dispose);
    }
}
