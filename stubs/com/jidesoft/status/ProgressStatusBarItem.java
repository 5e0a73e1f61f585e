// Stand-in for the JIDE ProgressStatusBarItem: a progress bar, shown while work runs.
package com.jidesoft.status;

import javax.swing.JProgressBar;

public class ProgressStatusBarItem extends JProgressBar {
    @Override
    public void setIndeterminate(boolean indeterminate) {
        super.setIndeterminate(indeterminate);
        setVisible(indeterminate);
    }

    public void progressComplete() {
        setIndeterminate(false);
    }
}
