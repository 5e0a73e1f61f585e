/*
 * Stand-in for the JIDE StatusBar: lays its items out in one row. Items added with "vary" share the
 * width left over; the others ("flexible", "fix") keep their preferred width.
 */
package com.jidesoft.status;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class StatusBar extends JPanel {
    public StatusBar() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, "vary".equals(constraints) ? 1 : 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 0), 0, 0), index);
    }
}
