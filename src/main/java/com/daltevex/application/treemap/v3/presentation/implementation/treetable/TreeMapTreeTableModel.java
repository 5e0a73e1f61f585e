/*
 * Adapts a tree map model into a tree table model in which each row wraps one node. The tree
 * column shows the node's first field. Fixed size and color columns come next, plus area, error
 * and accuracy when the table is extended, and then the remaining data columns of the underlying
 * table model. Rows are rebuilt from the tree when grouping or layout changes, and cells refresh
 * when colors change. The column structure is refreshed whenever the underlying table model fires.
 * Nodes hidden by the filter or search settings are left out, and nodes whose whole subtree is
 * filtered are shown grayed and in italics.
 */
package com.daltevex.application.treemap.v3.presentation.implementation.treetable;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TreeTableModel;
import com.daltevex.application.treemap.v3.presentation.implementation.TreeMapRow;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v3.model.MTreeMapModel;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TreeMapTreeTableModel extends TreeTableModel implements StyleModel {
    private EditorContext editorContext = new EditorContext("TreeTable");
    private final MTreeMapModel<AbstractMTreeMapNode> treeMapModel;
    /**
     * Formats the size column and the three extended columns; for example 0.1234 is shown as
     * 12.34%.
     */
    private final DecimalFormat percentFormat = new DecimalFormat("#0.00%");
    /**
     * Chooses the column layout: two fixed columns after the tree column when false, five when
     * true. Every later column maps to underlying column index minus 2 or minus 5.
     */
    private final boolean extendedColumns;

    public TreeMapTreeTableModel(final MTreeMapModel<AbstractMTreeMapNode> model, final boolean extended) {
        // The initial rows are the visible children of the root; the root itself gets no row.
        super(getChildrenList(model.getRoot(), model, extended));
        treeMapModel = model;
        extendedColumns = extended;

        model.addListener(new TreeMapListener() {
            public void tableModelChanged() {
            }

            public void treeMapChanged(final TreeMapEvent event) {
                if (event.isGroupByChanged() || event.isLayoutChanged()) {
                    // A grouping or layout change rebuilds the row list from the current root,
                    // which also applies the current hide-filter and hide-search choices.
                    setOriginalRows(getChildrenList(model.getRoot(), model, extended));
                } else if (event.isColorsChanged()) {
                    fireTableDataChanged();
                } else if (event.isLayoutChanged()) {
                    if (extended) {
                        fireTableDataChanged();
                    }
                }
            }
        });
        model.getTableModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // Any change to the underlying table model may add or rename data columns, so the
                // whole column structure is refreshed rather than just the data.
                fireTableStructureChanged();
            }
        });
    }

    public int getColumnCount() {
        // For example, 4 underlying columns give 6 columns in the plain layout and 9 in the
        // extended one.
        return treeMapModel.getTableModel().getColumnCount() + (extendedColumns ? 5 : 2);
    }

    public String getColumnName(int column) {
        switch(column){
            case 0:
                return treeMapModel.getTableModel().getColumnName(column);
            case 1:
                return "Size";
            case 2:
                return "Color";
            case 3:
                // When not extended, cases 3 to 5 fall through to default, which maps them to data
                // columns; for example, column 3 becomes underlying column 1.
                if(extendedColumns) {
                    return "Area";
                }
            case 4:
                if(extendedColumns) {
                    return "Error";
                }
            case 5:
                if(extendedColumns) {
                    return "Accuracy";
                }

            default:
                return treeMapModel.getTableModel().getColumnName(column - (extendedColumns ? 5 : 2));
        }
    }

    /**
     * Builds rows for the children of node. A child is dropped when filter hiding is on and the
     * filter excludes it, or when search hiding is on and the search excludes it. A non-leaf child
     * is kept only if the same rule, applied recursively, leaves it at least one row, so empty
     * groups disappear. A null node yields an empty list.
     */
    public static List<?> getChildrenList(AbstractMTreeMapNode node, MTreeMapModel<AbstractMTreeMapNode> treeMapModel, boolean extendedColumns) {
        List<TreeMapRow> children = new ArrayList<TreeMapRow>();
        if (node != null) {
            for (AbstractMTreeMapNode child:  treeMapModel.getChildren(node)) {
                if ((treeMapModel.getSettings().getHideFilterResultsSelection().getSelected() && treeMapModel.getFilter().isFiltered(child)) || (treeMapModel.getSettings().getHideSearchResultsSelection().getSelected() && treeMapModel.getSearch().isFiltered(child))) {
                    continue;
                }
                if (child.isLeaf() || getChildrenList(child, treeMapModel, extendedColumns).size() > 0) {
                    children.add(new TreeMapRow(child, treeMapModel, extendedColumns));
                }
            }
        }
        return children;

    }

    @Override
    public ConverterContext getConverterContextAt(int row, int column) {
        switch(column){
            case 0:
                // The tree column uses the display format configured for the field of underlying
                // column 0.
                return new ConverterContext("treetable", treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField(column)).getFormat());
            case 1:
                return new ConverterContext("treetable", percentFormat);
            case 2:
                // The color column gets no converter context.
                return null;
            case 3:
                if(extendedColumns) {
                    return new ConverterContext("treetable", percentFormat);
                }
            case 4:
                if(extendedColumns) {
                    return new ConverterContext("treetable", percentFormat);
                }
            case 5:
                if(extendedColumns) {
                    return new ConverterContext("treetable", percentFormat);
                }

            default:
                return new ConverterContext("treetable", treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField(column - (extendedColumns ? 5 : 2))).getFormat());
        }
    }

    @Override
    public EditorContext getEditorContextAt(final int row, final int column) {
        // A single shared editor context serves every cell.
        return editorContext;
    }

    public boolean isCellStyleOn() {
        return true;
    }

    public CellStyle getCellStyleAt(int row, int column) {
        TreeMapRow treeMapRow = (TreeMapRow)getRowAt(row);
        if (treeMapRow != null) {
            AbstractMTreeMapNode node = treeMapRow.getNode();
            // A row is grayed and italic when the filter or search excludes its node, or when no
            // leaf below it passes both. A null style means default rendering.
            if (treeMapModel.getFilter().isFiltered(node) || treeMapModel.getSearch().isFiltered(node) || isSubtreeFiltered(node, treeMapModel)) {
                CellStyle cellStyle = new CellStyle();
                cellStyle.setFontStyle(Font.ITALIC);
                cellStyle.setForeground(Color.GRAY);
                return cellStyle;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns false as soon as the preorder walk from node meets a leaf that neither the filter
     * nor the search excludes. Otherwise it returns true, including when the walk yields no leaf.
     */
    private boolean isSubtreeFiltered(final AbstractMTreeMapNode node, MTreeMapModel<AbstractMTreeMapNode> treeMapModel) {
        for (AbstractMTreeMapNode child : treeMapModel.preorderEnumeration(node)) {
            if (child.isLeaf() && (!this.treeMapModel.getFilter().isFiltered(child) && !this.treeMapModel.getSearch().isFiltered(child))) {
                return false;
            }
        }
        return true;
    }

}
