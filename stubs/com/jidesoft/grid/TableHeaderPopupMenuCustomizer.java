/*
 * Stand-in for the JIDE Grids TableHeaderPopupMenuCustomizer: adds items to a table header popup.
 */
package com.jidesoft.grid;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public interface TableHeaderPopupMenuCustomizer {
    /**
     * @param clickingColumn view index of the column clicked, -1 if none
     */
    void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn);
}
