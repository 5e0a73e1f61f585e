package com.daltevex.treemap;

import com.daltevex.selection.MutableSelection;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.Future;

/** A hierarchy of nodes over the rows of a table, with sizes, colours, filters and layout. */
public interface TreeMapModel<N> {
    N getRoot();

    Iterable<N> getChildren(N node);

    /** @return node and all its descendants, parents before children */
    Iterable<N> preorderEnumeration(N node);

    int getColumnCount();

    String getColumnName(int column);

    Class getColumnClass(int column);

    /** @return the row's value for a leaf, the aggregated value for a group */
    Object getValueAt(N node, int column);

    TreeMapField<N> getTreeMapField(int column);

    TreeMapSettings getSettings();

    double getSumSize(N node);

    Color getColor(N node);

    Filter<N> getFilter();

    Filter<N> getSearch();

    MutableSelection<N> getSelectionSelection();

    N getProbing();

    void setProbing(N node);

    List<N> getHighlighting();

    void setHighlighting(List<N> nodes);

    void addListener(TreeMapListener listener);

    void removeListener(TreeMapListener listener);

    void addPropertyChangeListener(String property, PropertyChangeListener listener);

    void removePropertyChangeListener(String property, PropertyChangeListener listener);

    /** @return the last recalculation submitted to the background worker */
    Future<?> getWorkerFuture();

    interface Filter<N> {
        boolean isFiltered(N node);
    }
}
