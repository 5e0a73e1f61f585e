/*
 * Placeholder variable that answers every query with a fixed default: Object as membership, the
 * name "Dummy", zero rows, null values, false from every test, and index -1.
 */
package com.daltevex.treemap.v3.model;

/**
 * Dummy object
 */
public class DummyTreeMapVariable {
    public Class getMembership() {
        return Object.class;
    }

    public String getName() {
        return "Dummy";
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

    public boolean isValid() {
        return false;
    }

    public boolean isEveryValueUnique() {
        return false;
    }

    public boolean isHierarchical() {
        return false;
    }

    public int getIndex() {
        return -1;
    }
}
