/*
 * Stand-in for the JIDE ResizeStatusBarItem: the resize grip drawn in the status bar's corner.
 */
package com.jidesoft.status;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class ResizeStatusBarItem extends JComponent {
    public ResizeStatusBarItem() {
        setPreferredSize(new Dimension(14, 14));
    }

    // Six dots in a triangle in the bottom right corner.
    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(Color.GRAY);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j <= i; j++) {
                g.fillRect(getWidth() - 4 - 4 * j, getHeight() - 4 - 4 * (i - j), 2, 2);
            }
        }
    }
}
