// Stand-in for the JIDE ResizeStatusBarItem: the resize grip in the status bar's corner.
package com.jidesoft.status;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class ResizeStatusBarItem extends JComponent {
    public ResizeStatusBarItem() {
        setPreferredSize(new Dimension(14, 14));
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(Color.GRAY);
        for (int i = 4; i <= 12; i += 4) {
            g.drawLine(getWidth() - i, getHeight() - 2, getWidth() - 2, getHeight() - i);
        }
    }
}
