/*
 * Stand-in for the JIDE Grids EditorContext: names the editor a cell would be edited with.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.AbstractContext;

public class EditorContext extends AbstractContext {
    public EditorContext(String name) {
        super(name);
    }
}
