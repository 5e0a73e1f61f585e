// Stand-in for the JIDE StatusBar: items in a row; "vary" ones share the width left over.
package com.jidesoft.status;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class StatusBar extends JPanel {
    public StatusBar() {
        super(new GridBagLayout());
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, "vary".equals(constraints) ? 1 : 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 0), 0, 0), index);
    }
}
