package com.daltevex.treeplot;

/**
 * The hierarchy seen by a tree plot.
 */
public interface TreePlotModel<N> {
    N getRoot();
}
