package com.daltevex.application.treemap.v3.model;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.data.source.DataSource;
import com.daltevex.selection.MutableSelection;
import com.daltevex.treemap.Depth;
import com.daltevex.treemap.Ordering;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v3.model.LeafMTreeMapNode;
import com.daltevex.treemap.v3.model.MDefaultTreeMapVariable;
import com.daltevex.treemap.v3.model.MyDateFormat;
import com.daltevex.treemap.v3.model.MyDecimalFormat;
import com.daltevex.treemap.v3.model.ParentMTreeMapNode;
import com.daltevex.treemap.v3.settings.MTreeMapSettings;
import com.daltevex.treeplot.TreePlotModel;
import com.daltevex.util.Predicate;
import com.daltevex.util.logging.Logging;
import com.jidesoft.swing.CheckBoxListSelectionModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.sql.SQLException;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.Nodes;
import nu.xom.Serializer;

/**
 * The treemap model of a table. Rows are grouped by the group-by fields (one level per element of
 * a hierarchical field) into parent nodes with one leaf per row. Every change is recalculated in a
 * single background worker (grouping, filters, layout), then a TreeMapEvent is fired on the Swing
 * thread.
 */
public class DefaultCalculatedMTreeMapModel implements CalculatedMTreeMapModel, TreePlotModel<AbstractMTreeMapNode> {
    private static final int GROUP = 1, LAYOUT = 2, COLORS = 4, ALL = 7;
    private static final List<String> LAYOUT_PROPERTIES = Arrays.asList("sizeTreeMapField", "depth", "hideFilterResults",
            "hideSearchResults", "field.algorithm", "field.nesting", "field.ordering", "field.scale");

    private final DataSource dataSource;
    private final MTreeMapSettings settings;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TreeMap worker");
        thread.setDaemon(true);
        return thread;
    });
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final List<TreeMapListener> listeners = new CopyOnWriteArrayList<TreeMapListener>();
    private final MutableSelection<AbstractMTreeMapNode> selection = new MutableSelection<AbstractMTreeMapNode>();
    private final List<MDefaultTreeMapVariable<AbstractMTreeMapNode>> fields = new CopyOnWriteArrayList<MDefaultTreeMapVariable<AbstractMTreeMapNode>>();
    private final DefaultListModel<TreeMapField> fieldListModel = new DefaultListModel<TreeMapField>();
    private final CheckBoxListSelectionModel labelSelectionModel = new CheckBoxListSelectionModel(fieldListModel);
    private final CheckBoxListSelectionModel toolTipSelectionModel = new CheckBoxListSelectionModel(fieldListModel);
    private final Map<String, double[]> filterRanges = new ConcurrentHashMap<String, double[]>();
    private final Map<Integer, MutableColorMap[]> colorMaps = new HashMap<Integer, MutableColorMap[]>();
    private final TableModelListener tableListener = e -> replaceTable(getTableModel());
    private TableModel tableModel;
    private volatile ParentMTreeMapNode root;
    private volatile Rectangle2D bounds;
    private volatile Predicate search;
    private volatile Set<AbstractMTreeMapNode> filtered = Collections.emptySet();
    private volatile Set<AbstractMTreeMapNode> searched = Collections.emptySet();
    private volatile Map<AbstractMTreeMapNode, Object[]> values = new ConcurrentHashMap<AbstractMTreeMapNode, Object[]>();
    private volatile Map<AbstractMTreeMapNode, Double> sizes = new ConcurrentHashMap<AbstractMTreeMapNode, Double>();
    private Future<?> workerFuture;
    private int pending;
    private boolean syncing;
    private AbstractMTreeMapNode probing;
    private List<AbstractMTreeMapNode> highlighting;

    /**
     * @param settings null for defaults: group by the first hierarchical column, else the first text
     *                 column with repeated values; size and colour by the first numeric column
     */
    public DefaultCalculatedMTreeMapModel(DataSource dataSource, TableModel tableModel, MTreeMapSettings settings) {
        this.dataSource = dataSource;
        this.settings = settings != null ? settings : new MTreeMapSettings();
        setTableModel(tableModel);
        if (settings == null) {
            applyDefaults();
        }
        if (dataSource != null && dataSource.getSettings() != null) {
            load(dataSource.getSettings());
        }
        this.settings.addPropertyChangeListener(e -> settingsChanged(e.getPropertyName()));
        for (CheckBoxListSelectionModel model : Arrays.asList(labelSelectionModel, toolTipSelectionModel)) {
            model.addListSelectionListener(e -> {
                if (!syncing && !e.getValueIsAdjusting()) {
                    TreeMapField[] checked = fields.stream().filter(field -> model.isSelectedIndex(field.getIndex())).toArray(TreeMapField[]::new);
                    if (model == labelSelectionModel) {
                        this.settings.setLabelTreeMapFields(checked);
                    } else {
                        this.settings.setToolTipTreeMapFields(checked);
                    }
                }
            });
        }
        syncChecks();
        compute(ALL);
    }

    private void applyDefaults() {
        TreeMapField group = null, label = null, number = null;
        for (MDefaultTreeMapVariable<AbstractMTreeMapNode> field : fields) {
            if (field.isHierarchical() && (group == null || !group.isHierarchical())) {
                group = field;
            } else if (field.getType() == String.class) {
                if (group == null && getValues(field).size() < tableModel.getRowCount()) {
                    group = field;
                } else if (label == null) {
                    label = field;
                }
            } else if (field.isNumerical() && number == null) {
                number = field;
            }
        }
        settings.setGroupByTreeMapFields(group != null ? new TreeMapField[]{group} : new TreeMapField[0]);
        settings.setLabelTreeMapFields(label != null ? new TreeMapField[]{label} : new TreeMapField[0]);
        settings.setToolTipTreeMapFields(fields.toArray(new TreeMapField[0]));
        settings.setSizeTreeMapField(number);
        settings.setColorTreeMapField(number);
    }

    private void setTableModel(TableModel table) {
        if (tableModel != null) {
            tableModel.removeTableModelListener(tableListener);
        }
        tableModel = table;
        table.addTableModelListener(tableListener);
        syncing = true;
        fields.clear();
        fieldListModel.clear();
        for (int i = 0; i < table.getColumnCount(); i++) {
            fields.add(new MDefaultTreeMapVariable<AbstractMTreeMapNode>(this, i));
            fieldListModel.addElement(fields.get(i));
        }
        syncing = false;
        synchronized (colorMaps) {
            colorMaps.clear();
        }
    }

    /**
     * Takes a new or changed table, keeping the settings by column name.
     */
    private void replaceTable(TableModel table) {
        Element saved = createSettingsElement();
        try {
            if (workerFuture != null) {
                workerFuture.get();
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
        }
        setTableModel(table);
        load(saved);
        SwingUtilities.invokeLater(() -> listeners.forEach(TreeMapListener::tableModelChanged));
    }

    private void settingsChanged(String property) {
        if (property.equals("labelTreeMapFields") || property.equals("toolTipTreeMapFields")) {
            syncChecks();
        }
        update(property.equals("groupByTreeMapFields") ? ALL : LAYOUT_PROPERTIES.contains(property) ? LAYOUT | COLORS : COLORS);
    }

    private void syncChecks() {
        syncing = true;
        for (CheckBoxListSelectionModel model : Arrays.asList(labelSelectionModel, toolTipSelectionModel)) {
            model.clearSelection();
            for (TreeMapField field : model == labelSelectionModel ? settings.getLabelTreeMapFields() : settings.getToolTipTreeMapFields()) {
                model.addSelectionInterval(field.getIndex(), field.getIndex());
            }
        }
        syncing = false;
    }

    /**
     * Schedules a recalculation; changes made before the worker starts it join it.
     */
    private synchronized void update(int flags) {
        if (pending == 0) {
            workerFuture = executor.submit(() -> {
                int todo;
                synchronized (this) {
                    todo = pending;
                    pending = 0;
                }
                try {
                    compute(todo);
                } catch (RuntimeException e) {
                    Logging.getInstance().process(e);
                }
                TreeMapEvent event = new TreeMapEvent(this, (todo & GROUP) != 0, (todo & LAYOUT) != 0, (todo & COLORS) != 0);
                SwingUtilities.invokeLater(() -> {
                    if (event.isGroupByChanged()) {
                        selection.clearSelection();
                        setProbing(null);
                    }
                    listeners.forEach(listener -> listener.treeMapChanged(event));
                });
            });
        }
        pending |= flags;
    }

    private void compute(int flags) {
        synchronized (executor) {
            if ((flags & GROUP) != 0) {
                root = group();
            }
            calculate();
        }
    }

    private void calculate() {
        values = new ConcurrentHashMap<AbstractMTreeMapNode, Object[]>();
        sizes = new ConcurrentHashMap<AbstractMTreeMapNode, Double>();
        filtered = mark(root, leaf -> {
            for (Map.Entry<String, double[]> range : filterRanges.entrySet()) {
                TreeMapField field = getField(range.getKey());
                double value = field != null ? toDouble(getValueAt(leaf, field.getIndex())) : Double.NaN;
                if (value < range.getValue()[0] || value > range.getValue()[1]) {
                    return true;
                }
            }
            return false;
        }, Collections.newSetFromMap(new IdentityHashMap<AbstractMTreeMapNode, Boolean>()));
        Predicate predicate = search;
        searched = mark(root, leaf -> predicate != null && !predicate.evaluate(leaf), Collections.newSetFromMap(new IdentityHashMap<AbstractMTreeMapNode, Boolean>()));
        Rectangle2D area = bounds;
        if (area != null) {
            TreeMapField sizeField = settings.getSizeTreeMapField();
            Map<AbstractMTreeMapNode, Double> scaled = new IdentityHashMap<AbstractMTreeMapNode, Double>();
            scale(root, settings.getFieldSettings(sizeField != null && sizeField.isValid() ? sizeField : null), scaled);
            layout(root, area, settings.getDepth().getLevels(), scaled);
        }
    }

    private ParentMTreeMapNode group() {
        TreeMapField[] groupBy = settings.getGroupByTreeMapFields();
        ParentMTreeMapNode top = new ParentMTreeMapNode(dataSource != null ? dataSource.getName() : "Root", this, null, groupBy.length > 0 ? groupBy[0] : null);
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            ParentMTreeMapNode parent = top;
            for (int g = 0; g < groupBy.length; g++) {
                Object value = tableModel.getValueAt(row, groupBy[g].getIndex());
                Object[] names = value instanceof Object[] ? (Object[]) value : new Object[]{value};
                for (int i = 0; i < names.length; i++) {
                    Object name = names[i] != null ? names[i] : "";
                    ParentMTreeMapNode child = (ParentMTreeMapNode) parent.findChild(name);
                    if (child == null) {
                        child = new ParentMTreeMapNode(name, this, groupBy[g], i + 1 < names.length ? groupBy[g] : g + 1 < groupBy.length ? groupBy[g + 1] : null);
                        parent.add(child);
                    }
                    parent = child;
                }
            }
            parent.add(new LeafMTreeMapNode(row, this));
        }
        return top;
    }

    /**
     * Collects the nodes whose leaves all pass the test; a node without leaves counts as marked.
     */
    private Set<AbstractMTreeMapNode> mark(AbstractMTreeMapNode node, java.util.function.Predicate<AbstractMTreeMapNode> test, Set<AbstractMTreeMapNode> marked) {
        boolean all = node.getRow() < 0 || test.test(node);
        for (AbstractMTreeMapNode child : (Iterable<AbstractMTreeMapNode>) node.getChildren()) {
            all &= mark(child, test, marked).contains(child);
        }
        if (all) {
            marked.add(node);
        }
        return marked;
    }

    private boolean isHidden(AbstractMTreeMapNode node) {
        return settings.isHideFilterResults() && filtered.contains(node) || settings.isHideSearchResults() && searched.contains(node);
    }

    private double scale(AbstractMTreeMapNode node, TreeMapFieldSettings sizeSettings, Map<AbstractMTreeMapNode, Double> scaled) {
        double size = 0;
        if (!isHidden(node)) {
            if (node.getRow() >= 0) {
                size = sizeSettings.getScale().apply(getSumSize(node));
            }
            for (AbstractMTreeMapNode child : (Iterable<AbstractMTreeMapNode>) node.getChildren()) {
                size += scale(child, sizeSettings, scaled);
            }
        }
        scaled.put(node, size);
        return size;
    }

    private void layout(ParentMTreeMapNode node, Rectangle2D area, int levels, Map<AbstractMTreeMapNode, Double> scaled) {
        node.setShape(area);
        TreeMapFieldSettings fieldSettings = settings.getFieldSettings(node.getChildrenGroupByField());
        int depth = node.getDepth(), border = fieldSettings.getNesting().getBorder(), header = fieldSettings.getNesting().getHeader();
        Rectangle2D inner = node == root ? area : new Rectangle2D.Double(area.getX() + border, area.getY() + border + header,
                area.getWidth() - 2 * border, area.getHeight() - 2 * border - header);
        boolean open = depth < levels && inner.getWidth() > 0 && inner.getHeight() > 0;
        if (open) {
            node.setNestedShape(inner);
        }
        List<AbstractMTreeMapNode> children = new ArrayList<AbstractMTreeMapNode>();
        for (AbstractMTreeMapNode child : (Iterable<AbstractMTreeMapNode>) node.getChildren()) {
            if (open && scaled.get(child) > 0) {
                children.add(child);
            } else {
                for (AbstractMTreeMapNode hidden : preorderEnumeration(child)) {
                    hidden.setShape(null);
                }
            }
        }
        Ordering ordering = fieldSettings.getOrdering();
        if (ordering == Ordering.SIZE) {
            children.sort(Comparator.comparingDouble(child -> -scaled.get(child)));
        } else if (ordering == Ordering.NAME) {
            children.sort((a, b) -> compare(a.getNodeName(), b.getNodeName()));
        }
        double[] childSizes = children.stream().mapToDouble(scaled::get).toArray();
        Rectangle2D[] shapes = fieldSettings.getAlgorithm().layout(childSizes, inner, depth + 1);
        for (int i = 0; i < shapes.length; i++) {
            if (children.get(i) instanceof ParentMTreeMapNode) {
                layout((ParentMTreeMapNode) children.get(i), shapes[i], levels, scaled);
            } else {
                children.get(i).setShape(shapes[i]);
            }
        }
    }

    private static int compare(Object a, Object b) {
        return a instanceof Comparable && b != null && a.getClass() == b.getClass() ? ((Comparable) a).compareTo(b) : String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : value instanceof Date ? ((Date) value).getTime() : Double.NaN;
    }

    /**
     * @return the value as a map key: arrays as lists
     */
    private static Object key(Object value) {
        return value instanceof Object[] ? Arrays.asList((Object[]) value) : value;
    }

    private TreeMapField getField(String name) {
        return fields.stream().filter(field -> field.getName().equals(name)).findFirst().orElse(null);
    }

    private TreeMapField[] getFields(List<String> names) {
        return names.stream().map(name -> getField(name.trim())).filter(Objects::nonNull).toArray(TreeMapField[]::new);
    }

    private TreeMapField[] getFields(String names) {
        return getFields(Arrays.asList(names.split(",")));
    }

    public AbstractMTreeMapNode getRoot() {
        return root;
    }

    public Iterable<AbstractMTreeMapNode> getChildren(AbstractMTreeMapNode node) {
        return node.getChildren();
    }

    public Iterable<AbstractMTreeMapNode> preorderEnumeration(AbstractMTreeMapNode node) {
        List<AbstractMTreeMapNode> result = new ArrayList<AbstractMTreeMapNode>();
        preorder(node, result);
        return result;
    }

    private static void preorder(AbstractMTreeMapNode node, List<AbstractMTreeMapNode> result) {
        result.add(node);
        for (AbstractMTreeMapNode child : (Iterable<AbstractMTreeMapNode>) node.getChildren()) {
            preorder(child, result);
        }
    }

    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return tableModel.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return tableModel.getColumnClass(column);
    }

    /**
     * @return a leaf's cell; for a group: its name for its own field, the aggregation of a numeric or
     * date field, else the value its rows share (null when they differ)
     */
    public Object getValueAt(AbstractMTreeMapNode node, int column) {
        if (node.getRow() >= 0) {
            return tableModel.getValueAt(node.getRow(), column);
        }
        return values.computeIfAbsent(node, this::aggregate)[column];
    }

    private Object[] aggregate(AbstractMTreeMapNode node) {
        List<AbstractMTreeMapNode> leaves = new ArrayList<AbstractMTreeMapNode>();
        preorderEnumeration(node).forEach(child -> {
            if (child.getRow() >= 0) {
                leaves.add(child);
            }
        });
        double[] weights = leaves.stream().mapToDouble(this::getSumSize).toArray();
        Object[] result = new Object[fields.size()];
        for (TreeMapField field : fields) {
            int column = field.getIndex();
            if (field.equals(node.getGroupByField())) {
                result[column] = node.getNodeName();
            } else if (field.isNumerical() || field.isTemporal()) {
                double[] numbers = leaves.stream().mapToDouble(leaf -> toDouble(getValueAt(leaf, column))).toArray();
                double value = settings.getFieldSettings(field).getAggregation().aggregate(numbers, weights);
                result[column] = Double.isNaN(value) ? null : field.isTemporal() ? new Date((long) value) : (Object) value;
            } else {
                for (int i = 0; i < leaves.size(); i++) {
                    Object value = getValueAt(leaves.get(i), column);
                    result[column] = i == 0 || Objects.deepEquals(value, result[column]) ? value : null;
                    if (result[column] == null) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    public MDefaultTreeMapVariable<AbstractMTreeMapNode> getTreeMapField(int column) {
        return fields.get(column);
    }

    public MTreeMapSettings getSettings() {
        return settings;
    }

    /**
     * @return a leaf's size value (negative or missing counts 0; 1 without a size field), or the
     * sum of a group's leaves
     */
    public double getSumSize(AbstractMTreeMapNode node) {
        Double size = sizes.get(node);
        if (size == null) {
            TreeMapField field = settings.getSizeTreeMapField();
            if (node.getRow() >= 0) {
                size = field == null || !field.isValid() ? 1 : Math.max(0, toDouble(getValueAt(node, field.getIndex())));
                size = size.isNaN() ? 0 : size;
            } else {
                size = 0.0;
                for (AbstractMTreeMapNode child : (Iterable<AbstractMTreeMapNode>) node.getChildren()) {
                    size += getSumSize(child);
                }
            }
            sizes.put(node, size);
        }
        return size;
    }

    /**
     * @return the colour of the node's colour field value, through that field's colour map
     */
    public Color getColor(AbstractMTreeMapNode node) {
        TreeMapField field = settings.getColorTreeMapField();
        if (field == null || !field.isValid()) {
            return MutableColorMap.DEFAULT_COLOR;
        }
        return getColorMap(field).getColor(key(getValueAt(node, field.getIndex())));
    }

    public MutableColorMap getColorMap(TreeMapField field) {
        int column = field.getIndex();
        return !getCustomColorMap(column).isEmpty() ? getCustomColorMap(column)
                : field.isNumerical() || field.isTemporal() ? getPredefinedColorMap(column) : getCategoricalColorMap(column);
    }

    private MutableColorMap[] getColorMaps(int column) {
        synchronized (colorMaps) {
            MutableColorMap[] maps = colorMaps.get(column);
            if (maps == null) {
                TreeMapField field = fields.get(column);
                double[] range = range(field);
                maps = new MutableColorMap[]{new MutableColorMap(true), MutableColorMap.createGradient(range[0], range[1]), new MutableColorMap(false)};
                if (!field.isNumerical() && !field.isTemporal()) {
                    getValues(field).forEach(maps[0]::getColor);
                }
                maps[2].addChangeListener(e -> update(COLORS));
                colorMaps.put(column, maps);
            }
            return maps;
        }
    }

    public MutableColorMap getCategoricalColorMap(int column) {
        return getColorMaps(column)[0];
    }

    public MutableColorMap getPredefinedColorMap(int column) {
        return getColorMaps(column)[1];
    }

    public MutableColorMap getCustomColorMap(int column) {
        return getColorMaps(column)[2];
    }

    public Filter<AbstractMTreeMapNode> getFilter() {
        return node -> filtered.contains(node);
    }

    public Filter<AbstractMTreeMapNode> getSearch() {
        return node -> searched.contains(node);
    }

    /**
     * @param predicate true for the leaves found, null to find all
     */
    public void setSearch(Predicate predicate) {
        search = predicate;
        update(LAYOUT | COLORS);
    }

    public void setFilterRange(TreeMapField field, double min, double max) {
        filterRanges.put(field.getName(), new double[]{min, max});
        update(LAYOUT | COLORS);
    }

    public double[] getFilterRange(TreeMapField field) {
        double[] range = filterRanges.get(field.getName());
        return range != null ? range.clone() : range(field);
    }

    private double[] range(TreeMapField field) {
        DoubleSummaryStatistics statistics = Arrays.stream(getNumericalValues(field)).filter(value -> !Double.isNaN(value)).summaryStatistics();
        return new double[]{statistics.getMin(), statistics.getMax()};
    }

    public MutableSelection<AbstractMTreeMapNode> getSelectionSelection() {
        return selection;
    }

    public AbstractMTreeMapNode getProbing() {
        return probing;
    }

    public void setProbing(AbstractMTreeMapNode node) {
        AbstractMTreeMapNode old = probing;
        probing = node;
        support.firePropertyChange("probing", old, node);
    }

    public List<AbstractMTreeMapNode> getHighlighting() {
        return highlighting;
    }

    public void setHighlighting(List<AbstractMTreeMapNode> nodes) {
        List<AbstractMTreeMapNode> old = highlighting;
        highlighting = nodes;
        support.firePropertyChange("highlighting", old, nodes);
    }

    public void addListener(TreeMapListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TreeMapListener listener) {
        listeners.remove(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        support.addPropertyChangeListener(property, listener);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        support.removePropertyChangeListener(property, listener);
    }

    public synchronized Future<?> getWorkerFuture() {
        return workerFuture;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setBounds(Rectangle2D bounds) {
        this.bounds = bounds;
        update(LAYOUT);
    }

    public Rectangle2D getBounds() {
        return bounds;
    }

    public AbstractMTreeMapNode getNodeAt(Point2D point) {
        AbstractMTreeMapNode node = root;
        if (node == null || node.getShape() == null || !node.getShape().contains(point)) {
            return null;
        }
        search:
        while (true) {
            for (AbstractMTreeMapNode child : (Iterable<AbstractMTreeMapNode>) node.getChildren()) {
                Shape shape = child.getShape();
                if (shape != null && shape.contains(point)) {
                    node = child;
                    continue search;
                }
            }
            return node;
        }
    }

    public String getFormatPattern(int columnIndex) {
        Format format = settings.getFieldSettings(fields.get(columnIndex)).getFormat();
        return format instanceof MyDecimalFormat ? ((MyDecimalFormat) format).getPattern() : format instanceof MyDateFormat ? ((MyDateFormat) format).getPattern() : null;
    }

    public void setFormatPattern(int columnIndex, String formatPattern) {
        TreeMapField field = fields.get(columnIndex);
        if (field.isTemporal() || field.isNumerical()) {
            settings.getFieldSettings(field).setFormat(formatPattern == null ? null : field.isTemporal() ? new MyDateFormat(formatPattern) : new MyDecimalFormat(formatPattern));
        }
    }

    public ListModel getLabelListModel() {
        return fieldListModel;
    }

    public CheckBoxListSelectionModel getLabelCheckBoxListSelectionModel() {
        return labelSelectionModel;
    }

    public ListModel getToolTipListModel() {
        return fieldListModel;
    }

    public CheckBoxListSelectionModel getToolTipCheckBoxListSelectionModel() {
        return toolTipSelectionModel;
    }

    /**
     * Sets the fields by column name; several names are comma-separated; null leaves a role as it
     * is. The group-by fields are the group names followed by the hierarchy names.
     */
    public void setVariables(String visualVariableType, String colorVariableColor, String labelVariableColor,
                             String toolTipVariableColor, String groupVariableColor, String hierarchyVariablesType) {
        if (visualVariableType != null) {
            settings.setSizeTreeMapField(getField(visualVariableType));
        }
        if (colorVariableColor != null) {
            settings.setColorTreeMapField(getField(colorVariableColor));
        }
        if (labelVariableColor != null) {
            settings.setLabelTreeMapFields(getFields(labelVariableColor));
        }
        if (toolTipVariableColor != null) {
            settings.setToolTipTreeMapFields(getFields(toolTipVariableColor));
        }
        if (groupVariableColor != null || hierarchyVariablesType != null) {
            settings.setGroupByTreeMapFields(getFields(Objects.toString(groupVariableColor, "") + "," + Objects.toString(hierarchyVariablesType, "")));
        }
    }

    public void reload(Component parent) {
        if (dataSource != null) {
            try {
                replaceTable(dataSource.load(parent));
            } catch (IOException | SQLException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    /**
     * @return the distinct non-null values of the field, sorted (arrays as lists)
     */
    public Set getValues(TreeMapField<AbstractMTreeMapNode> field) {
        Set<Object> result = new TreeSet<Object>(DefaultCalculatedMTreeMapModel::compare);
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            Object value = tableModel.getValueAt(row, field.getIndex());
            if (value != null) {
                result.add(key(value));
            }
        }
        return result;
    }

    /**
     * @return the field's value per row as a number (dates as milliseconds), NaN where none
     */
    public double[] getNumericalValues(TreeMapField<AbstractMTreeMapNode> field) {
        double[] result = new double[tableModel.getRowCount()];
        for (int row = 0; row < result.length; row++) {
            result[row] = toDouble(tableModel.getValueAt(row, field.getIndex()));
        }
        return result;
    }

    public TreeMapField<AbstractMTreeMapNode> getGeometry() {
        return null;
    }

    public TreePlotModel<AbstractMTreeMapNode> getTreePlotModel() {
        return this;
    }

    private Element createSettingsElement() {
        TreeMapField size = settings.getSizeTreeMapField(), color = settings.getColorTreeMapField();
        Element element = add(null, "settings", "size", size != null ? size.getName() : null, "color", color != null ? color.getName() : null,
                "rendering", settings.getRendering().getName(), "depth", settings.getDepth().name(),
                "hideFilterResults", settings.isHideFilterResults(), "hideSearchResults", settings.isHideSearchResults(),
                "selectionColor", settings.getSelectionColor().getRGB(), "probingColor", settings.getProbingColor().getRGB());
        String[] roles = {"groupBy", "label", "toolTip"};
        TreeMapField[][] roleFields = {settings.getGroupByTreeMapFields(), settings.getLabelTreeMapFields(), settings.getToolTipTreeMapFields()};
        for (int i = 0; i < roles.length; i++) {
            for (TreeMapField field : roleFields[i]) {
                add(element, roles[i], "field", field.getName());
            }
        }
        List<TreeMapField> all = new ArrayList<TreeMapField>(fields);
        all.add(0, null);
        for (TreeMapField field : all) {
            Element child = add(element, "fieldSettings", "field", field != null ? field.getName() : null, "format", field != null ? getFormatPattern(field.getIndex()) : null);
            for (String property : TreeMapFieldSettings.PROPERTIES.keySet()) {
                child.addAttribute(new Attribute(property, ((Enum) settings.getFieldSettings(field).get(property)).name()));
            }
        }
        filterRanges.forEach((name, range) -> add(element, "filter", "field", name, "min", range[0], "max", range[1]));
        return element;
    }

    /**
     * @return a new element with the attributes (name and value pairs, null values left out),
     * appended to parent unless null
     */
    private static Element add(Element parent, String name, Object... attributes) {
        Element child = new Element(name);
        for (int i = 0; i < attributes.length; i += 2) {
            if (attributes[i + 1] != null) {
                child.addAttribute(new Attribute((String) attributes[i], String.valueOf(attributes[i + 1])));
            }
        }
        if (parent != null) {
            parent.appendChild(child);
        }
        return child;
    }

    /**
     * Applies a {@code <settings>} element, or the first one inside the element; fields are found by
     * column name.
     */
    public void load(Element element) {
        Nodes found = element.query("descendant-or-self::settings");
        if (found.size() == 0) {
            return;
        }
        Element e = (Element) found.get(0);
        if (e.getAttribute("size") != null) {
            settings.setSizeTreeMapField(getField(e.getAttributeValue("size")));
        }
        if (e.getAttribute("color") != null) {
            settings.setColorTreeMapField(getField(e.getAttributeValue("color")));
        }
        settings.setRendering(RenderingFactory.getRendering(e.getAttributeValue("rendering")));
        settings.setDepth(Depth.valueOf(Objects.toString(e.getAttributeValue("depth"), "ALL")));
        settings.setHideFilterResults(Boolean.parseBoolean(e.getAttributeValue("hideFilterResults")));
        settings.setHideSearchResults(Boolean.parseBoolean(e.getAttributeValue("hideSearchResults")));
        if (e.getAttribute("selectionColor") != null) {
            settings.setSelectionColor(new Color(Integer.parseInt(e.getAttributeValue("selectionColor")), true));
            settings.setProbingColor(new Color(Integer.parseInt(e.getAttributeValue("probingColor")), true));
        }
        settings.setGroupByTreeMapFields(getFields(e, "groupBy"));
        settings.setLabelTreeMapFields(getFields(e, "label"));
        settings.setToolTipTreeMapFields(getFields(e, "toolTip"));
        Elements children = e.getChildElements("fieldSettings");
        for (int i = 0; i < children.size(); i++) {
            Element child = children.get(i);
            TreeMapField field = getField(child.getAttributeValue("field"));
            if (field != null || child.getAttribute("field") == null) {
                for (Map.Entry<String, Class<? extends Enum>> property : TreeMapFieldSettings.PROPERTIES.entrySet()) {
                    if (child.getAttribute(property.getKey()) != null) {
                        settings.getFieldSettings(field).set(property.getKey(), Enum.valueOf(property.getValue(), child.getAttributeValue(property.getKey())));
                    }
                }
                if (field != null && child.getAttribute("format") != null) {
                    setFormatPattern(field.getIndex(), child.getAttributeValue("format"));
                }
            }
        }
        filterRanges.clear();
        children = e.getChildElements("filter");
        for (int i = 0; i < children.size(); i++) {
            filterRanges.put(children.get(i).getAttributeValue("field"), new double[]{
                    Double.parseDouble(children.get(i).getAttributeValue("min")), Double.parseDouble(children.get(i).getAttributeValue("max"))});
        }
        update(ALL);
    }

    private TreeMapField[] getFields(Element element, String name) {
        List<String> names = new ArrayList<String>();
        Elements children = element.getChildElements(name);
        for (int i = 0; i < children.size(); i++) {
            names.add(children.get(i).getAttributeValue("field"));
        }
        return getFields(names);
    }

    /**
     * Appends a {@code <settings>} element to base (or makes it the root when base is null) and
     * writes base's document to the file.
     */
    public void save(File file, Element base) {
        Element element = createSettingsElement();
        Element top = element;
        if (base != null) {
            base.appendChild(element);
            top = base;
            while (top.getParent() instanceof Element) {
                top = (Element) top.getParent();
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            new Serializer(out, "UTF-8").write(top.getDocument() != null ? top.getDocument() : new Document(top));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
