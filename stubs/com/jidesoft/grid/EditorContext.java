// Stand-in for the JIDE Grids EditorContext: names a cell's editor.
package com.jidesoft.grid;

import com.jidesoft.converter.AbstractContext;

public class EditorContext extends AbstractContext {
    public EditorContext(String name) {
        super(name);
    }
}
