package com.daltevex.treemap;

import java.util.EventListener;

public interface TreeMapListener extends EventListener {
    /** The table behind the model was replaced or changed its structure. */
    void tableModelChanged();

    void treeMapChanged(TreeMapEvent e);
}
