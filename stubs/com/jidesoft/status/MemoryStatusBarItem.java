// Stand-in for the JIDE MemoryStatusBarItem: heap use, refreshed every second while shown.
package com.jidesoft.status;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MemoryStatusBarItem extends JLabel {
    private final Timer timer = new Timer(1000, e -> updateText());
    private boolean showMaxMemory;

    public MemoryStatusBarItem() {
        updateText();
    }

    private void updateText() {
        Runtime runtime = Runtime.getRuntime();
        long used = (runtime.totalMemory() - runtime.freeMemory()) >> 20;
        setText(used + "M" + (showMaxMemory ? " of " + (runtime.maxMemory() >> 20) + "M" : ""));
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
    }

    // This stand-in has no garbage collection button.
    public void setGcIcon(Icon gcIcon) {
    }

    public void setPreferredWidth(int width) {
        setPreferredSize(new Dimension(width, getPreferredSize().height));
    }
}
