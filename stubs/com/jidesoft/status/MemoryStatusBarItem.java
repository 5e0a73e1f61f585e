/*
 * Stand-in for the JIDE MemoryStatusBarItem: the used (and maximum) heap memory, refreshed every
 * second while shown.
 */
package com.jidesoft.status;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MemoryStatusBarItem extends JLabel {
    private final Timer timer = new Timer(1000, e -> updateText());
    private boolean showMaxMemory;

    public MemoryStatusBarItem() {
        setHorizontalAlignment(CENTER);
        updateText();
    }

    private void updateText() {
        Runtime runtime = Runtime.getRuntime();
        long used = (runtime.totalMemory() - runtime.freeMemory()) >> 20;
        setText(showMaxMemory ? used + "M of " + (runtime.maxMemory() >> 20) + "M" : used + "M");
    }

    @Override
    public void addNotify() {
        super.addNotify();
        timer.start();
    }

    @Override
    public void removeNotify() {
        timer.stop();
        super.removeNotify();
    }

    public void setShowMaxMemory(boolean showMaxMemory) {
        this.showMaxMemory = showMaxMemory;
        updateText();
    }

    /**
     * Stored only: this stand-in has no garbage collection button.
     */
    public void setGcIcon(Icon gcIcon) {
        putClientProperty("gcIcon", gcIcon);
    }

    public void setPreferredWidth(int width) {
        setPreferredSize(new Dimension(width, getPreferredSize().height));
    }
}
