/*
 * Model contract for the tree map view, extending TreeMapModel with per-column format patterns, a
 * search predicate, list and check-box selection models for labels and tool tips, settings, and
 * XML load and save through XOM elements. It also covers assigning variables by field name,
 * reading a field's values, per-column color maps, and direct access to the underlying table model
 * and tree plot model.
 */
package com.daltevex.treemap.v3.model;

import com.jidesoft.swing.CheckBoxListSelectionModel;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.v3.settings.MTreeMapSettings;
import com.daltevex.treeplot.TreePlotModel;
import com.daltevex.util.Predicate;

import java.awt.Component;
import java.io.File;
import java.util.Set;

import javax.swing.ListModel;
import javax.swing.table.TableModel;

import nu.xom.Element;

public interface MTreeMapModel<N> extends TreeMapModel<N> {
    public String getFormatPattern(int columnIndex);

    public void setFormatPattern(int columnIndex, String formatPattern);

    public void setSearch(Predicate predicate);

    public ListModel getLabelListModel();

    public CheckBoxListSelectionModel getLabelCheckBoxListSelectionModel();

    public ListModel getToolTipListModel();

    public CheckBoxListSelectionModel getToolTipCheckBoxListSelectionModel();

    public MTreeMapSettings getSettings();

    public void load(Element element);

    public void save(File file, Element base);

    public void setVariables(String sizeField,
                             String colorField,
                             String labelFields,
                             String toolTipFields,
                             String groupByFields,
                             String hierarchyFields);

    void reload(Component parent);

    public TableModel getTableModel();

    /**
     * Returned as a Set, so each distinct value of the field appears once.
     */
    Set getValues(TreeMapField<N> field);

    /**
     * The numeric counterpart of getValues, giving the field's values as plain doubles.
     */
    public double[] getNumericalValues(TreeMapField<N> field);

    /**
     * Three color maps are offered per column index: categorical, predefined and custom.
     */
    public MutableColorMap getCategoricalColorMap(int column);

    public MutableColorMap getPredefinedColorMap(int column);

    public MutableColorMap getCustomColorMap(int column);

    /**
     * @param node the node whose summed size is returned
     */
    @Override
    public double getSumSize(N node);

    TreeMapField<N> getGeometry();

    /**
     * @return direct link to {@link TreePlotModel}
     */
    TreePlotModel<N> getTreePlotModel();
}
