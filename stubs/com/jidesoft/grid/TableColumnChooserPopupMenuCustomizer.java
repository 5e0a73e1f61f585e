// Stand-in for the JIDE Grids TableColumnChooserPopupMenuCustomizer.
package com.jidesoft.grid;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        popup.addSeparator();
        TableColumnChooser.addColumnItems(popup, header.getTable());
    }
}
