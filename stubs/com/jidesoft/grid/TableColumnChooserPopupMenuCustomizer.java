/*
 * Stand-in for the JIDE Grids TableColumnChooserPopupMenuCustomizer: header popup check boxes
 * showing and hiding the columns.
 */
package com.jidesoft.grid;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        if (popup.getComponentCount() > 0) {
            popup.addSeparator();
        }
        TableColumnChooser.addColumnItems(popup, header.getTable());
    }
}
