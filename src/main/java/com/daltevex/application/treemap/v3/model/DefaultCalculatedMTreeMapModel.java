/*
 * Turns a table into a treemap tree and keeps that tree current. group builds parent nodes from
 * the group-by columns, with one leaf per row. mark derives the filtered and searched node sets,
 * and scale with layout gives nodes their rectangles once bounds are known. Changes to settings,
 * search, filter ranges and bounds all go through update, which merges their flags into one task
 * on a single worker thread; listeners hear of the result on the Swing event thread. Group values
 * and sizes are computed lazily and cached until the next recalculation, and table changes carry
 * settings over through the same XML element that save writes and load reads.
 */
package com.daltevex.application.treemap.v3.model;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.data.source.DataSource;
import com.daltevex.selection.MutableSelection;
import com.daltevex.treemap.*;
import com.daltevex.treemap.v3.model.*;
import com.daltevex.treemap.v3.settings.MTreeMapSettings;
import com.daltevex.treeplot.TreePlotModel;
import com.daltevex.util.Predicate;
import com.daltevex.util.logging.Logging;
import com.jidesoft.swing.CheckBoxListSelectionModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.*;
import java.sql.SQLException;
import java.text.Format;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import nu.xom.*;

/**
 * The treemap model of a table: rows grouped by the group-by fields (one level per element of a
 * hierarchical field), recalculated in one background worker that then fires a TreeMapEvent.
 */
public class DefaultCalculatedMTreeMapModel implements CalculatedMTreeMapModel {
    /**
     * Flags are ORed together. compute itself checks only GROUP, which rebuilds the tree; every
     * run refreshes the caches, the filter and search marks and the layout. LAYOUT and COLORS only
     * decide what the TreeMapEvent reports as changed.
     */
    private static final int GROUP = 1, LAYOUT = 2, COLORS = 4, ALL = 7;

    private final DataSource dataSource;
    private final MTreeMapSettings settings;
    /**
     * One worker thread, so queued recalculations run one after another in submission order.
     * compute also locks on it, so the constructor's own run never overlaps a worker run.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * Copy-on-write, so listeners can be added or removed while an event is being delivered.
     */
    private final List<TreeMapListener> listeners = new CopyOnWriteArrayList<>();
    private final MutableSelection<AbstractMTreeMapNode> selection = new MutableSelection<>();
    /**
     * One field per table column, in column order. A field's index therefore equals its column and
     * its position in fieldListModel. setTableModel rebuilds this list.
     */
    private final List<MDefaultTreeMapVariable<AbstractMTreeMapNode>> fields = new CopyOnWriteArrayList<>();
    private final DefaultListModel<TreeMapField> fieldListModel = new DefaultListModel<>();
    /**
     * Label and tooltip checks share one list of fields; the indexes in each selection model are
     * column indexes.
     */
    private final CheckBoxListSelectionModel labelSelectionModel = new CheckBoxListSelectionModel(fieldListModel);
    private final CheckBoxListSelectionModel toolTipSelectionModel = new CheckBoxListSelectionModel(fieldListModel);
    /**
     * Keyed by column name rather than by field object, so ranges survive a table replacement that
     * rebuilds the fields; each value is {min, max}.
     */
    private final Map<String, double[]> filterRanges = new ConcurrentHashMap<>();
    /**
     * Per column index: the categorical, gradient and custom colour maps, built on first use and
     * dropped whenever the fields are rebuilt.
     */
    private final Map<Integer, MutableColorMap[]> colorMaps = new ConcurrentHashMap<>();
    /**
     * Any table change, to cells or to structure, rebuilds fields and settings through
     * replaceTable with the same table.
     */
    private final TableModelListener tableListener = e -> replaceTable(getTableModel());
    private TableModel tableModel;
    /**
     * Written by compute on the worker or constructing thread and read from other threads, hence
     * volatile; it is replaced only on GROUP runs.
     */
    private volatile ParentMTreeMapNode root;
    private volatile Rectangle2D bounds;
    private volatile Predicate search;
    /**
     * Nodes whose leaves all fail a filter range, and nodes whose leaves all fail the search, as
     * found by mark in the last compute.
     */
    private volatile Set<AbstractMTreeMapNode> filtered;
    private volatile Set<AbstractMTreeMapNode> searched;
    /**
     * Caches of group values and sums. Each compute replaces them with empty maps, so later reads
     * reflect the current tree and settings.
     */
    private volatile Map<AbstractMTreeMapNode, Object[]> values;
    private volatile Map<AbstractMTreeMapNode, Double> sizes;
    /**
     * Starts completed, so replaceTable can wait on it before any recalculation has been queued.
     */
    private Future<?> workerFuture = CompletableFuture.completedFuture(null);
    /**
     * Flags queued but not yet taken by the worker. Zero means no task is waiting, so the next
     * update must submit one. Guarded by this.
     */
    private int pending;
    /**
     * True while this code sets the check models itself, so their listeners don't write those
     * checks back into the settings.
     */
    private boolean syncing;
    private AbstractMTreeMapNode probing;
    private List<AbstractMTreeMapNode> highlighting;

    // Null settings: group by the first hierarchical column, else the first text column with repeated values.
    public DefaultCalculatedMTreeMapModel(DataSource dataSource, TableModel tableModel, MTreeMapSettings settings) {
        this.dataSource = dataSource;
        this.settings = settings != null ? settings : new MTreeMapSettings();
        setTableModel(tableModel);
        // Defaults are chosen only when no settings were given, before the settings listener
        // exists, so choosing them queues nothing.
        if (settings == null) {
            applyDefaults();
        }
        // Settings stored with the data source then apply by column name; load also queues a full
        // recalculation.
        if (dataSource != null && dataSource.getSettings() != null) {
            load(dataSource.getSettings());
        }
        // Registered only after defaults and stored settings are in place; from here on, each
        // settings change calls update.
        this.settings.addPropertyChangeListener(e -> settingsChanged(e.getPropertyName()));
        for (CheckBoxListSelectionModel model : List.of(labelSelectionModel, toolTipSelectionModel)) {
            model.addListSelectionListener(e -> {
                if (!syncing && !e.getValueIsAdjusting()) {
                    // Checked fields are collected in column order. The setter then fires a change
                    // that resyncs the checks and queues a layout and colour recalculation.
                    TreeMapField[] checked = fields.stream().filter(field -> model.isSelectedIndex(field.getIndex())).toArray(TreeMapField[]::new);
                    if (model == labelSelectionModel) {
                        this.settings.setLabelTreeMapFields(checked);
                    } else {
                        this.settings.setToolTipTreeMapFields(checked);
                    }
                }
            });
        }
        // Makes the checks mirror the settings before the user can change them.
        syncChecks();
        // The first tree is built on the constructing thread, so getRoot is set once the
        // constructor returns. No event fires for this run, since no listener can exist yet.
        compute(ALL);
    }

    private void applyDefaults() {
        // The group is the first hierarchical column; without one, it is the first text column
        // with fewer distinct non-null values than rows (e.g. 3 regions over 10 rows). Label
        // becomes the first text column not taken as the group, and the first numerical column
        // gives both size and colour.
        TreeMapField group = null, label = null, number = null;
        for (TreeMapField field : fields) {
            // A hierarchical column replaces a text group already chosen, but never an earlier
            // hierarchical one.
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
        // Every column goes into the tooltip; names turns a role with no column into an empty
        // entry.
        setVariables(names(number), names(number), names(label), names(fields.toArray(new TreeMapField[0])), names(group), null);
    }

    private void setTableModel(TableModel table) {
        // Moves the table listener, so the old table no longer triggers replacement.
        if (tableModel != null) {
            tableModel.removeTableModelListener(tableListener);
        }
        tableModel = table;
        table.addTableModelListener(tableListener);
        // Keeps any check changes fired while the list model is emptied and refilled out of the
        // settings.
        syncing = true;
        fields.clear();
        fieldListModel.clear();
        for (int i = 0; i < table.getColumnCount(); i++) {
            fields.add(new MDefaultTreeMapVariable<>(this, i));
            fieldListModel.addElement(fields.get(i));
        }
        syncing = false;
        // Colour maps are keyed by column index, which may now mean another column.
        colorMaps.clear();
    }

    // Takes a new or changed table, keeping the settings by column name.
    private void replaceTable(TableModel table) {
        // Saved by column name before the fields are rebuilt, so load can map each role onto the
        // new columns; roles whose column is gone become null or drop out.
        Element saved = createSettingsElement();
        try {
            // Waits for the latest queued recalculation so it does not read the fields while they
            // are replaced; failures are only logged.
            getWorkerFuture().get();
        } catch (Exception e) {
            Logging.getInstance().process(e);
        }
        setTableModel(table);
        load(saved);
        // The recalculation itself was queued by load; listeners here only learn that the table
        // changed.
        SwingUtilities.invokeLater(() -> listeners.forEach(TreeMapListener::tableModelChanged));
    }

    private void settingsChanged(String property) {
        if (property.equals("labelTreeMapFields") || property.equals("toolTipTreeMapFields")) {
            syncChecks();
        }
        // Only a group-by change needs a new tree; any other property, such as depth or rendering,
        // gets a layout and colour pass.
        update(property.equals("groupByTreeMapFields") ? ALL : LAYOUT | COLORS);
    }

    private void syncChecks() {
        syncing = true;
        for (CheckBoxListSelectionModel model : List.of(labelSelectionModel, toolTipSelectionModel)) {
            model.clearSelection();
            for (TreeMapField field : model == labelSelectionModel ? settings.getLabelTreeMapFields() : settings.getToolTipTreeMapFields()) {
                // Field indexes are column indexes, which are also the list positions.
                model.addSelectionInterval(field.getIndex(), field.getIndex());
            }
        }
        syncing = false;
    }

    // Changes made before the worker starts join its recalculation.
    private synchronized void update(int flags) {
        // Only the first update after the worker has taken its flags submits a task; later ones
        // just OR into pending. Holding the lock keeps the task from reading pending before the
        // flags below are added. E.g. setBounds, then setFilterRange before the task starts, gives
        // one run with LAYOUT|COLORS and one event.
        if (pending == 0) {
            workerFuture = executor.submit(() -> {
                int todo;
                synchronized (this) {
                    // Takes and clears the flags in one step. An update that arrives during
                    // compute therefore submits a fresh task, which the single thread runs next.
                    todo = pending;
                    pending = 0;
                }
                // A failed compute is logged, and the event still fires with this run's flags.
                try {
                    compute(todo);
                } catch (RuntimeException e) {
                    Logging.getInstance().process(e);
                }
                TreeMapEvent event = new TreeMapEvent(this, (todo & GROUP) != 0, (todo & LAYOUT) != 0, (todo & COLORS) != 0);
                SwingUtilities.invokeLater(() -> {
                    // A rebuilt tree holds new nodes, so selection and probing of the old ones are
                    // dropped before listeners are told.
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
            // Fresh caches on every run, since sizes and aggregates depend on both settings and
            // tree.
            values = new ConcurrentHashMap<>();
            sizes = new ConcurrentHashMap<>();
            // A leaf fails when its value lies outside any range. A missing column or a
            // non-numeric cell gives NaN, which no comparison rejects, so it passes. E.g. with
            // range {10, 20}, 25 fails while 15 and null pass.
            filtered = mark(root, leaf -> filterRanges.entrySet().stream().anyMatch(range -> {
                TreeMapField field = getField(range.getKey());
                double value = field != null ? toDouble(getValueAt(leaf, field.getIndex())) : Double.NaN;
                return value < range.getValue()[0] || value > range.getValue()[1];
            }), new HashSet<>());
            // Read once, so a run uses one search even if setSearch replaces it meanwhile; without
            // a search, no leaf fails.
            Predicate predicate = search;
            searched = mark(root, leaf -> predicate != null && !predicate.evaluate(leaf), new HashSet<>());
            // Shapes are set only after setBounds has given an area.
            if (bounds != null) {
                Map<AbstractMTreeMapNode, Double> scaled = new HashMap<>();
                TreeMapField sizeField = settings.getSizeTreeMapField();
                // The size field's settings are used only when that field is present and valid;
                // otherwise null is passed.
                scale(root, settings.getFieldSettings(sizeField != null && sizeField.isValid() ? sizeField : null), scaled);
                layout(root, bounds, settings.getDepth().getLevels(), scaled);
            }
        }
    }

    private ParentMTreeMapNode group() {
        TreeMapField[] groupBy = settings.getGroupByTreeMapFields();
        // The root takes the data source's name, else "Root", and its children are grouped by the
        // first group-by field.
        ParentMTreeMapNode top = new ParentMTreeMapNode(dataSource != null ? dataSource.getName() : "Root", this, null, groupBy.length > 0 ? groupBy[0] : null);
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            ParentMTreeMapNode parent = top;
            for (int g = 0; g < groupBy.length; g++) {
                Object value = tableModel.getValueAt(row, groupBy[g].getIndex());
                // A hierarchical cell holds an array and adds one level per element. Any other
                // cell adds one level, and null gets an empty name.
                Object[] names = value instanceof Object[] ? (Object[]) value : new Object[]{value};
                for (int i = 0; i < names.length; i++) {
                    Object name = names[i] != null ? names[i] : "";
                    // Rows with equal names at every level share the same group nodes.
                    ParentMTreeMapNode child = (ParentMTreeMapNode) parent.findChild(name);
                    if (child == null) {
                        // The new group's own field is groupBy[g]. Its children are grouped by
                        // that same field while array elements remain, then by the next group-by
                        // field, and a last level has none. E.g. Region EU with Path {a, b} gives
                        // EU (children by Path), a (children by Path), then b (none).
                        child = new ParentMTreeMapNode(name, this, groupBy[g], i + 1 < names.length ? groupBy[g] : g + 1 < groupBy.length ? groupBy[g + 1] : null);
                        parent.add(child);
                    }
                    parent = child;
                }
            }
            // Each row becomes one leaf under its deepest group, in row order.
            parent.add(new LeafMTreeMapNode(row, this));
        }
        return top;
    }

    // Collects the nodes whose leaves all pass the test.
    private Set<AbstractMTreeMapNode> mark(AbstractMTreeMapNode node, java.util.function.Predicate<AbstractMTreeMapNode> test, Set<AbstractMTreeMapNode> marked) {
        // Groups defer to their children and leaves take the test. Because &= always evaluates
        // mark, every child is visited even after one fails, so marked nodes in other branches are
        // still collected. A group with no children is marked.
        boolean all = node.getRow() < 0 || test.test(node);
        for (AbstractMTreeMapNode child : getChildren(node)) {
            all &= mark(child, test, marked).contains(child);
        }
        if (all) {
            marked.add(node);
        }
        return marked;
    }

    private double scale(AbstractMTreeMapNode node, TreeMapFieldSettings sizeSettings, Map<AbstractMTreeMapNode, Double> scaled) {
        double size = 0;
        // A hidden node gets size 0, its subtree is not entered, and its descendants get no entry.
        if (!(settings.isHideFilterResults() && filtered.contains(node) || settings.isHideSearchResults() && searched.contains(node))) {
            if (node.getRow() >= 0) {
                // The scale applies per leaf and groups sum the scaled leaves: a scale f gives
                // leaves 4 and 9 a group of f(4)+f(9), not f(13).
                size = sizeSettings.getScale().apply(getSumSize(node));
            }
            for (AbstractMTreeMapNode child : getChildren(node)) {
                size += scale(child, sizeSettings, scaled);
            }
        }
        scaled.put(node, size);
        return size;
    }

    private void layout(ParentMTreeMapNode node, Rectangle2D area, int levels, Map<AbstractMTreeMapNode, Double> scaled) {
        node.setShape(area);
        TreeMapFieldSettings fieldSettings = settings.getFieldSettings(node.getChildrenGroupByField());
        // Border and header come from the nesting of the field that the children are grouped by.
        int depth = node.getDepth(), border = fieldSettings.getNesting().getBorder(), header = fieldSettings.getNesting().getHeader();
        // The root uses the whole area. Other nodes lose the border on every side and the header
        // on top, e.g. 100×50 with border 2 and header 10 leaves 96×34 at (x+2, y+12).
        Rectangle2D inner = node == root ? area : new Rectangle2D.Double(area.getX() + border, area.getY() + border + header,
                area.getWidth() - 2 * border, area.getHeight() - 2 * border - header);
        // Beyond the depth limit, or when border and header leave no room, a node is drawn closed
        // and lays out no children.
        boolean open = depth < levels && inner.getWidth() > 0 && inner.getHeight() > 0;
        if (open) {
            node.setNestedShape(inner);
        }
        List<AbstractMTreeMapNode> children = new ArrayList<>();
        for (AbstractMTreeMapNode child : getChildren(node)) {
            if (open && scaled.get(child) > 0) {
                children.add(child);
            } else {
                // Children not laid out, and all their descendants, get a null shape so getNodeAt
                // skips them; otherwise shapes from an earlier layout would remain.
                preorderEnumeration(child).forEach(hidden -> hidden.setShape(null));
            }
        }
        // Size order is largest first. With orderings other than SIZE and NAME, children keep
        // their insertion order, which is the order of their first rows.
        if (fieldSettings.getOrdering() == Ordering.SIZE) {
            children.sort(Comparator.comparingDouble(child -> -scaled.get(child)));
        } else if (fieldSettings.getOrdering() == Ordering.NAME) {
            children.sort((a, b) -> compare(a.getNodeName(), b.getNodeName()));
        }
        // Shapes are matched to children by position; the algorithm is given the next depth.
        Rectangle2D[] shapes = fieldSettings.getAlgorithm().layout(children.stream().mapToDouble(scaled::get).toArray(), inner, depth + 1);
        for (int i = 0; i < shapes.length; i++) {
            if (children.get(i) instanceof ParentMTreeMapNode) {
                layout((ParentMTreeMapNode) children.get(i), shapes[i], levels, scaled);
            } else {
                children.get(i).setShape(shapes[i]);
            }
        }
    }

    private static int compare(Object a, Object b) {
        // Same-class Comparable values compare in their natural order and anything else by string
        // form. So 10 against "9" puts "10" first, and null reads as "null".
        return a instanceof Comparable && b != null && a.getClass() == b.getClass() ? ((Comparable) a).compareTo(b) : String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static double toDouble(Object value) {
        // Dates become milliseconds, so they can be filtered, aggregated and graded like numbers;
        // anything else, null included, is NaN.
        return value instanceof Number ? ((Number) value).doubleValue() : value instanceof Date ? ((Date) value).getTime() : Double.NaN;
    }

    // Arrays as lists, to compare them by content.
    private static Object key(Object value) {
        return value instanceof Object[] ? Arrays.asList((Object[]) value) : value;
    }

    private TreeMapField getField(String name) {
        return fields.stream().filter(field -> field.getName().equals(name)).findFirst().orElse(null);
    }

    private TreeMapField[] getFields(String names) {
        // Names with no matching column are dropped, and split drops trailing empty entries.
        return Arrays.stream(names.split(",")).map(this::getField).filter(Objects::nonNull).toArray(TreeMapField[]::new);
    }

    private static String names(TreeMapField... fields) {
        // A missing field gives an empty entry, keeping the positions of the other names.
        return Arrays.stream(fields).map(field -> field != null ? field.getName() : "").collect(Collectors.joining(","));
    }

    public AbstractMTreeMapNode getRoot() {
        return root;
    }

    public Iterable<AbstractMTreeMapNode> getChildren(AbstractMTreeMapNode node) {
        return node.getChildren();
    }

    public List<AbstractMTreeMapNode> preorderEnumeration(AbstractMTreeMapNode node) {
        List<AbstractMTreeMapNode> result = new ArrayList<>(List.of(node));
        getChildren(node).forEach(child -> result.addAll(preorderEnumeration(child)));
        return result;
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

    // For a group: its name for its own field, the aggregate of numbers and dates, else the value its rows share.
    public Object getValueAt(AbstractMTreeMapNode node, int column) {
        // Leaves read their row directly. Group values are aggregated once per recalculation and
        // cached in values.
        if (node.getRow() >= 0) {
            return tableModel.getValueAt(node.getRow(), column);
        }
        return values.computeIfAbsent(node, this::aggregate)[column];
    }

    private Object[] aggregate(AbstractMTreeMapNode node) {
        List<AbstractMTreeMapNode> leaves = preorderEnumeration(node);
        // Only leaves are aggregated, so nested groups don't count their rows twice.
        leaves.removeIf(child -> child.getRow() < 0);
        Object[] result = new Object[fields.size()];
        for (TreeMapField field : fields) {
            int column = field.getIndex();
            // For a hierarchical field, this is the element name at this level, not the whole
            // path.
            if (field.equals(node.getGroupByField())) {
                result[column] = node.getNodeName();
            } else if (field.isNumerical() || field.isTemporal()) {
                // The column's aggregation runs over every leaf. A NaN result means no value, and
                // temporal results become dates again.
                double value = settings.getFieldSettings(field).getAggregation().aggregate(leaves.stream().mapToDouble(leaf -> toDouble(getValueAt(leaf, column))));
                result[column] = Double.isNaN(value) ? null : field.isTemporal() ? new Date((long) value) : value;
            } else if (leaves.stream().map(leaf -> key(getValueAt(leaf, column))).distinct().count() == 1) {
                result[column] = getValueAt(leaves.get(0), column);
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

    // A leaf's size (negative or missing counts 0; 1 without a size field); a group's sum.
    public double getSumSize(AbstractMTreeMapNode node) {
        // Cached per recalculation in sizes. Without a valid size field each leaf counts 1, so a
        // group's sum is its row count. NaN and negative values count 0, e.g. leaves 5, -3 and
        // null sum to 5. Hidden leaves are included; only scale drops them.
        Double size = sizes.get(node);
        if (size == null) {
            TreeMapField field = settings.getSizeTreeMapField();
            size = 0.0;
            if (node.getRow() >= 0) {
                double value = field == null || !field.isValid() ? 1 : toDouble(getValueAt(node, field.getIndex()));
                size = value > 0 ? value : 0;
            }
            for (AbstractMTreeMapNode child : getChildren(node)) {
                size += getSumSize(child);
            }
            sizes.put(node, size);
        }
        return size;
    }

    public Color getColor(AbstractMTreeMapNode node) {
        TreeMapField field = settings.getColorTreeMapField();
        if (field == null || !field.isValid()) {
            return MutableColorMap.DEFAULT_COLOR;
        }
        // A group is coloured by its aggregated value, so a text group with mixed values looks up
        // null.
        return getColorMap(field).getColor(key(getValueAt(node, field.getIndex())));
    }

    public MutableColorMap getColorMap(TreeMapField field) {
        return field.isNumerical() || field.isTemporal() ? getPredefinedColorMap(field.getIndex()) : getCategoricalColorMap(field.getIndex());
    }

    // Categorical (values coloured in sorted order), gradient and custom map of the column.
    private MutableColorMap[] getColorMaps(int column) {
        return colorMaps.computeIfAbsent(column, key -> {
            TreeMapField field = fields.get(column);
            MutableColorMap categorical = new MutableColorMap();
            if (!field.isNumerical() && !field.isTemporal()) {
                getValues(field).forEach(categorical::getColor);
            }
            // The gradient spans the column's numeric range at first use and stays fixed until the
            // fields are rebuilt. With no numeric cells, the range is [Infinity, -Infinity].
            double[] range = range(field);
            return new MutableColorMap[]{categorical, MutableColorMap.createGradient(range[0], range[1]), new MutableColorMap()};
        });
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
        // The lambda reads the set at each call, so a filter fetched once follows later
        // recalculations.
        return node -> filtered.contains(node);
    }

    public Filter<AbstractMTreeMapNode> getSearch() {
        return node -> searched.contains(node);
    }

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
        // A copy, so callers can't change the stored range; with no stored range, the full range
        // of the column.
        return range != null ? range.clone() : range(field);
    }

    private double[] range(TreeMapField field) {
        // NaN cells, such as text or null, are left out; dates count as milliseconds.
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
        // PropertyChangeSupport fires nothing when old and new values are equal and non-null.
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

    /**
     * Synchronized because update replaces the future under the same lock; it is the future of the
     * latest submitted task.
     */
    public synchronized Future<?> getWorkerFuture() {
        return workerFuture;
    }

    public void setBounds(Rectangle2D bounds) {
        this.bounds = bounds;
        // Bounds alone need no regrouping.
        update(LAYOUT);
    }

    public AbstractMTreeMapNode getNodeAt(Point2D point) {
        // Children lie inside their parents and hidden nodes have no shape: the last hit is the deepest.
        return preorderEnumeration(root).stream().filter(node -> node.getShape() != null && node.getShape().contains(point)).reduce((a, b) -> b).orElse(null);
    }

    public String getFormatPattern(int columnIndex) {
        Format format = settings.getFieldSettings(fields.get(columnIndex)).getFormat();
        // Only the two pattern formats have a pattern to report; any other format gives null.
        return format instanceof MyDecimalFormat decimal ? decimal.getPattern() : format instanceof MyDateFormat date ? date.getPattern() : null;
    }

    public void setFormatPattern(int columnIndex, String formatPattern) {
        TreeMapField field = fields.get(columnIndex);
        // Temporal columns get a date format; every other column, text included, gets a decimal
        // one.
        settings.getFieldSettings(field).setFormat(field.isTemporal() ? new MyDateFormat(formatPattern) : new MyDecimalFormat(formatPattern));
    }

    public ListModel getLabelListModel() {
        // Label and tooltip lists are the same list model of fields.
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

    // Fields by column name, comma-separated; null leaves a role as it is.
    public void setVariables(String sizeField, String colorField, String labelFields,
                             String toolTipFields, String groupByFields, String hierarchyFields) {
        if (sizeField != null) {
            // Each setter fires a settings change. Their updates merge into one queued
            // recalculation until the worker takes the flags.
            settings.setSizeTreeMapField(getField(sizeField));
        }
        if (colorField != null) {
            settings.setColorTreeMapField(getField(colorField));
        }
        if (labelFields != null) {
            settings.setLabelTreeMapFields(getFields(labelFields));
        }
        if (toolTipFields != null) {
            settings.setToolTipTreeMapFields(getFields(toolTipFields));
        }
        if (groupByFields != null || hierarchyFields != null) {
            // Group-by and hierarchy names join into one list, hierarchy last. E.g. Region with
            // null gives "Region,", which yields just Region.
            settings.setGroupByTreeMapFields(getFields(Objects.toString(groupByFields, "") + "," + Objects.toString(hierarchyFields, "")));
        }
    }

    public void reload(Component parent) {
        if (dataSource != null) {
            try {
                // On a load error, the error is logged and the current table stays.
                replaceTable(dataSource.load(parent));
            } catch (IOException | SQLException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    private Stream<Object> cells(TreeMapField field) {
        return IntStream.range(0, tableModel.getRowCount()).mapToObj(row -> tableModel.getValueAt(row, field.getIndex()));
    }

    public Set getValues(TreeMapField<AbstractMTreeMapNode> field) {
        // Arrays become lists, and values that compare equal collapse, so Integer 1 and String "1"
        // count once; nulls are left out.
        return cells(field).filter(Objects::nonNull).map(DefaultCalculatedMTreeMapModel::key)
                .collect(Collectors.toCollection(() -> new TreeSet<>(DefaultCalculatedMTreeMapModel::compare)));
    }

    public double[] getNumericalValues(TreeMapField<AbstractMTreeMapNode> field) {
        // One entry per row, NaN where a cell is neither a number nor a date.
        return cells(field).mapToDouble(DefaultCalculatedMTreeMapModel::toDouble).toArray();
    }

    public TreeMapField<AbstractMTreeMapNode> getGeometry() {
        return null;
    }

    public TreePlotModel<AbstractMTreeMapNode> getTreePlotModel() {
        // Reads the root on each call, so it follows regrouping.
        return this::getRoot;
    }

    // Of the field settings only the defaults: the user sets no others.
    private Element createSettingsElement() {
        Element element = add(null, "settings", "size", names(settings.getSizeTreeMapField()), "color", names(settings.getColorTreeMapField()),
                "label", names(settings.getLabelTreeMapFields()), "toolTip", names(settings.getToolTipTreeMapFields()),
                "groupBy", names(settings.getGroupByTreeMapFields()), "rendering", settings.getRendering().getName(), "depth", settings.getDepth().name(),
                "hideFilterResults", settings.isHideFilterResults(), "hideSearchResults", settings.isHideSearchResults());
        // Each default field property is stored as the name of its enum constant.
        TreeMapFieldSettings.DEFAULTS.keySet().forEach(property -> element.addAttribute(new Attribute(property, ((Enum) settings.getDefaultFieldSettings().get(property)).name())));
        // One filter child per range, named by column.
        filterRanges.forEach((name, range) -> add(element, "filter", "field", name, "min", range[0], "max", range[1]));
        return element;
    }

    // Attributes as name and value pairs.
    private static Element add(Element parent, String name, Object... attributes) {
        Element child = new Element(name);
        // Expects an even count, with names at even positions and values at odd ones, each stored
        // as its string form. With a null parent the element stays detached.
        for (int i = 0; i < attributes.length; i += 2) {
            child.addAttribute(new Attribute((String) attributes[i], String.valueOf(attributes[i + 1])));
        }
        if (parent != null) {
            parent.appendChild(child);
        }
        return child;
    }

    // Applies a <settings> element, or the first one inside the element.
    public void load(Element element) {
        // An XPath query through XOM; with no settings element, nothing changes.
        Nodes found = element.query("descendant-or-self::settings");
        if (found.size() == 0) {
            return;
        }
        Element e = (Element) found.get(0);
        // Absent attributes arrive as null and leave their roles unchanged.
        setVariables(e.getAttributeValue("size"), e.getAttributeValue("color"), e.getAttributeValue("label"),
                e.getAttributeValue("toolTip"), e.getAttributeValue("groupBy"), null);
        settings.setRendering(RenderingFactory.getRendering(e.getAttributeValue("rendering")));
        // A missing depth means ALL, and a missing hide flag parses to false.
        settings.setDepth(Depth.valueOf(Objects.toString(e.getAttributeValue("depth"), "ALL")));
        settings.setHideFilterResults(Boolean.parseBoolean(e.getAttributeValue("hideFilterResults")));
        settings.setHideSearchResults(Boolean.parseBoolean(e.getAttributeValue("hideSearchResults")));
        // A default field property is set only when its attribute is present, using the enum
        // constant of that name.
        TreeMapFieldSettings.DEFAULTS.forEach((property, value) -> {
            if (e.getAttribute(property) != null) {
                settings.getDefaultFieldSettings().set(property, Enum.valueOf(value.getDeclaringClass(), e.getAttributeValue(property)));
            }
        });
        // Stored ranges replace all current ones, even when the element holds none.
        filterRanges.clear();
        for (Element filter : e.getChildElements("filter")) {
            filterRanges.put(filter.getAttributeValue("field"), new double[]{Double.parseDouble(filter.getAttributeValue("min")), Double.parseDouble(filter.getAttributeValue("max"))});
        }
        // Any setting may have changed, so the tree is rebuilt.
        update(ALL);
    }

    // Appends the <settings> to base (or makes it the root) and writes base's document.
    public void save(File file, Element base) {
        Element top = createSettingsElement();
        // Appending changes base itself. The walk up finds its outermost element, whose document
        // is written, or a new document is made around it.
        if (base != null) {
            base.appendChild(top);
            top = base;
            while (top.getParent() instanceof Element) {
                top = (Element) top.getParent();
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            new Serializer(out, "UTF-8").write(top.getDocument() != null ? top.getDocument() : new Document(top));
        } catch (IOException e) {
            // Write failures surface as unchecked exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
