// Stand-in for the JIDE Grids TableHeaderPopupMenuCustomizer.
package com.jidesoft.grid;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public interface TableHeaderPopupMenuCustomizer {
    void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn);
}
