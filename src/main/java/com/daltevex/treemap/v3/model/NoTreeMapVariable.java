/*
 * Placeholder standing for no variable: null membership, the name "None", zero rows, null values,
 * false from every test, and index -1.
 */
package com.daltevex.treemap.v3.model;

/**
 * Dummy object
 */
public class NoTreeMapVariable {
    public Class getMembership() {
        // Unlike DummyTreeMapVariable, which answers Object.class, the membership here is null.
        return null;
    }

    public String getName() {
        return "None";
    }

    public int getRowCount() {
        return 0;
    }

    public Object getValue(int row) {
        return null;
    }

    public boolean isNumerical() {
        return false;
    }

    public boolean isTemporal() {
        return false;
    }

    public boolean isVisual() {
        return false;
    }

    public boolean isHierarchical() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    public boolean isEveryValueUnique() {
        return false;
    }

    public int getIndex() {
        return -1;
    }
}
