/*
 * Builds the document window in two steps: initializeComponents lays out the treemap, tabs, tree
 * table, legend and status bar and registers the actions, and updateView later binds them to a
 * CalculatedMTreeMapModel and fills the tabs. Each control writes the user's choice into the
 * model's settings, and every treeMapChanged event calls sync, which reads the settings back into
 * the controls. Resource-bound texts are rerun when the properties change. Actions wrap their jobs
 * so that any exception is logged and shown in a dialog instead of reaching Swing.
 */
package com.daltevex.application.treemap.v3.view;

import com.daltevex.application.treemap.v3.TreeMap;
import com.daltevex.application.treemap.v3.TreeMapStatusBar;
import com.daltevex.application.treemap.v3.action.ExportColorMapAction;
import com.daltevex.application.treemap.v3.model.CalculatedMTreeMapModel;
import com.daltevex.application.treemap.v3.presentation.implementation.treetable.TreeTablePanel;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v3.settings.MTreeMapSettings;
import com.daltevex.util.Predicate;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.colormap.ColorMapPanel;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DataView;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.RangeSlider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import nu.xom.Builder;

/**
 * Document view: treemap, controls in tabs, tree table, colour legend and status bar over one
 * model. Its ActionMap holds the pane actions the application runs by name.
 */
public class TreeMapDataView extends DataView {
    private final ResourcesModel resources = TreeMap.getResourcesModel();
    private final PropertiesModel properties = resources.getPropertiesModel();
    /**
     * One runnable per resource-bound text, added by bind; each run sets the current text again.
     */
    private final List<Runnable> labels = new ArrayList<Runnable>();
    /**
     * Runnables that copy a settings value into one control; only sync runs them.
     */
    private final List<Runnable> syncs = new ArrayList<Runnable>();
    /**
     * Filled by showDetails with one name/value row per model column for the probed node.
     */
    private final DefaultTableModel details = new DefaultTableModel(new String[]{"Variable", "Value"}, 0);
    private TreeMapView treeMapView;
    private TreeTablePanel treeTablePanel;
    private TreeMapStatusBar statusBar;
    private ColorMapPanel colorMapPanel;
    private JTabbedPane tabs;
    private CalculatedMTreeMapModel model;
    /**
     * True only while sync pushes settings into the combos, so their action listeners do not write
     * those values back into the settings.
     */
    private boolean syncing;

    @Override
    public void initializeComponents() {
        RenderingHintsModel renderingHints = RenderingHintsModel.getInstance();
        treeMapView = new TreeMapView(renderingHints);
        treeMapView.setPreferredSize(new Dimension(600, 400));
        treeTablePanel = new TreeTablePanel(false);
        tabs = new JTabbedPane();
        statusBar = new TreeMapStatusBar(null, resources, renderingHints);
        colorMapPanel = new ColorMapPanel();
        ExportColorMapAction exportColorMap = new ExportColorMapAction(this, new FileChooserFactory(new AbstractFileFilter("Color map", "txt")), resources);
        exportColorMap.setColorMapPanel(colorMapPanel);
        JPopupMenu popup = new JPopupMenu();
        popup.add(exportColorMap);
        colorMapPanel.setComponentPopupMenu(popup);

        JSplitPane top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, treeMapView, tabs);
        // Weight 1 gives all extra width to the treemap, and the tabs keep their preferred width.
        top.setResizeWeight(1);
        JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, top, treeTablePanel);
        // The top split gets 70% of any extra height and the tree table gets the rest.
        main.setResizeWeight(0.7);
        JPanel south = new JPanel(new BorderLayout());
        south.add(colorMapPanel, BorderLayout.NORTH);
        south.add(statusBar, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(main);
        add(south, BorderLayout.SOUTH);

        // Reruns the texts on the event dispatch thread, whichever thread raised the properties
        // event.
        properties.addPropertiesListener(e -> SwingUtilities.invokeLater(() -> labels.forEach(Runnable::run)));
        installActions();
    }

    @Override
    public void updateView(DataModel dataModel) {
        // The cast assumes a FileDataModel whose data is a CalculatedMTreeMapModel; any other data
        // throws ClassCastException.
        CalculatedMTreeMapModel model = (CalculatedMTreeMapModel) ((FileDataModel) dataModel).getData();
        treeMapView.setModel(model);
        treeTablePanel.setModel(model);
        // Moving the probe updates both the status bar path and the details tab.
        model.addPropertyChangeListener("probing", e -> {
            statusBar.getPathPanel().setNode(model.getProbing());
            showDetails(model.getProbing());
        });
        model.addListener(new TreeMapListener() {
            public void tableModelChanged() {
            }

            public void treeMapChanged(TreeMapEvent e) {
                sync();
            }
        });
        // Polls the worker every 250 ms and shows indeterminate progress while a future exists and
        // is not done; otherwise it marks the progress as complete.
        new Timer(250, e -> {
            Future<?> future = model.getWorkerFuture();
            if (future != null && !future.isDone()) {
                statusBar.getProgress().setIndeterminate(true);
            } else {
                statusBar.getProgress().progressComplete();
            }
        }).start();
        // The field must be set before createTabs, which reads this.model; the following sync then
        // gives the new controls their values.
        this.model = model;
        createTabs();
        sync();
    }

    public CalculatedMTreeMapModel getTreeMapModel() {
        return model;
    }

    public TreeMapView getTreeMapView() {
        return treeMapView;
    }

    private void createTabs() {
        MTreeMapSettings settings = model.getSettings();
        // One field per model column, indexed like the columns.
        List<TreeMapField<AbstractMTreeMapNode>> fields = IntStream.range(0, model.getColumnCount()).mapToObj(model::getTreeMapField).toList();
        List<TreeMapField<AbstractMTreeMapNode>> numerical = fields.stream().filter(TreeMapField::isNumerical).toList();

        JPanel variables = new JPanel(new GridBagLayout());
        List<JComboBox<Object>> groupBy = new ArrayList<JComboBox<Object>>();
        // Three group-by levels, each a combo box that also offers an empty entry.
        for (int i = 0; i < 3; i++) {
            int level = i;
            // The getter shows the level-th group-by field, or null when fewer are set. The setter
            // rebuilds the whole array from all three combos and drops empty ones. For example,
            // [A, empty, C] becomes [A, C], and the next sync shows C at level 2 and clears level
            // 3.
            JComboBox<Object> combo = combo(fields.toArray(), () -> {
                TreeMapField[] selected = settings.getGroupByTreeMapFields();
                return level < selected.length ? selected[level] : null;
            }, item -> settings.setGroupByTreeMapFields(groupBy.stream().map(JComboBox::getSelectedItem).filter(Objects::nonNull).toArray(TreeMapField[]::new)));
            // The leading null entry lets a level be cleared.
            combo.insertItemAt(null, 0);
            groupBy.add(combo);
            // Only the first group-by row carries a label.
            addRow(variables, i == 0 ? "control.groupby.label" : null, combo);
        }
        addRow(variables, "control.size.label", combo(numerical.toArray(), settings::getSizeTreeMapField, item -> settings.setSizeTreeMapField((TreeMapField) item)));
        addRow(variables, "control.color.label", combo(fields.toArray(), settings::getColorTreeMapField, item -> settings.setColorTreeMapField((TreeMapField) item)));
        CheckBoxList labelList = new CheckBoxList(model.getLabelListModel());
        labelList.setCheckBoxListSelectionModel(model.getLabelCheckBoxListSelectionModel());
        addRow(variables, "control.label.label", new JScrollPane(labelList));
        CheckBoxList toolTipList = new CheckBoxList(model.getToolTipListModel());
        toolTipList.setCheckBoxListSelectionModel(model.getToolTipCheckBoxListSelectionModel());
        addRow(variables, "control.tooltip.label", new JScrollPane(toolTipList));
        // Uses the overload that binds the combo straight to a selection object.
        addRow(variables, "control.layout.label", combo(Algorithm.values(), settings.getDefaultFieldSettings().getAlgorithmSelection()));
        addRow(variables, "control.rendering.label", combo(RenderingFactory.getRenderings(), settings.getRenderingSelection()));
        addTab("tab.variables.label", variables);

        JPanel filters = new JPanel(new GridBagLayout());
        JTextField keyword = new JTextField(12);
        // Pressing Enter in the field searches like the button does.
        keyword.addActionListener(e -> search(keyword.getText()));
        addRow(filters, "control.search.title", keyword);
        addRow(filters, null, button("control.search.label", () -> search(keyword.getText())));
        // Every value text contains the empty string, so searching "" matches every leaf.
        addRow(filters, null, button("control.reset.label", () -> {
            keyword.setText("");
            search("");
        }));
        addRow(filters, null, checkBox("control.search.hide.label", settings.getHideSearchResultsSelection()));
        addRow(filters, "control.filter.title", checkBox("control.filter.hide.label", settings.getHideFilterResultsSelection()));
        for (TreeMapField<AbstractMTreeMapNode> field : numerical) {
            // The range is read once, when the tab is built, as {minimum, maximum}.
            double[] range = model.getFilterRange(field);
            // Integer positions 0 to 1000 stand for fractions of the range.
            RangeSlider slider = new RangeSlider(0, 1000, 0, 1000);
            slider.setBorder(new TitledBorder(field.getName()));
            // Position p maps to min + (max - min) * p / 1000. For example, with range [10, 50]
            // and the low knob at 250, the value is 20. The top position passes the maximum itself
            // instead of a computed value.
            slider.addChangeListener(e -> model.setFilterRange(field, range[0] + (range[1] - range[0]) * slider.getLowValue() / 1000,
                slider.getHighValue() == 1000 ? range[1] : range[0] + (range[1] - range[0]) * slider.getHighValue() / 1000));
            addRow(filters, null, slider);
        }
        addTab("tab.filters.label", filters);

        JTable detailsTable = new JTable(details);
        JPanel detailsPanel = new JPanel(new BorderLayout());
        // A JTable outside a scroll pane does not show its header, so it is added above the table
        // by hand.
        detailsPanel.add(detailsTable.getTableHeader(), BorderLayout.NORTH);
        detailsPanel.add(detailsTable);
        addTab("tab.details.label", detailsPanel);
    }

    /**
     * Adds a row with an optional label (a resource key) above the component.
     */
    private void addRow(JPanel panel, String key, JComponent component) {
        // gridx 0 with gridy RELATIVE stacks each added component below the previous one, and
        // weightx 1 with HORIZONTAL fill stretches it across the panel.
        GridBagConstraints constraints = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0);
        if (key != null) {
            JLabel label = new JLabel();
            bind(key, label::setText);
            panel.add(label, constraints);
        }
        panel.add(component, constraints);
    }

    private void addTab(String key, JComponent component) {
        JPanel top = new JPanel(new BorderLayout());
        // NORTH keeps the rows at the top instead of spreading them over the viewport's height.
        top.add(component, BorderLayout.NORTH);
        tabs.addTab("", new JScrollPane(top));
        // The index of the tab just added, which the title binding keeps using later.
        int index = tabs.getTabCount() - 1;
        bind(key, text -> tabs.setTitleAt(index, text));
    }

    /**
     * Calls the setter with the key's text now and again whenever the resources change.
     */
    private void bind(String key, Consumer<String> setter) {
        // Falls back to the key itself when the property has no value.
        Runnable label = () -> setter.accept(Objects.toString(properties.getValue(key), key));
        label.run();
        labels.add(label);
    }

    private JButton button(String key, Runnable action) {
        JButton button = new JButton();
        bind(key, button::setText);
        button.addActionListener(e -> action.run());
        return button;
    }

    private JCheckBox checkBox(String key, MutableSingleSelection<Boolean> selection) {
        JCheckBox checkBox = new JCheckBox();
        bind(key, checkBox::setText);
        // Only user clicks fire action events; setSelected from sync does not, so no syncing check
        // is needed here.
        checkBox.addActionListener(e -> selection.setSelected(checkBox.isSelected()));
        syncs.add(() -> checkBox.setSelected(selection.getSelected()));
        return checkBox;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private JComboBox<Object> combo(Object[] values, MutableSingleSelection selection) {
        // The raw selection type is why the unchecked warnings are suppressed.
        return combo(values, selection::getSelected, selection::setSelected);
    }

    /**
     * @return a combo box showing the getter's value after each model change, passing choices to the setter
     */
    private JComboBox<Object> combo(Object[] values, Supplier<Object> getter, Consumer<Object> setter) {
        JComboBox<Object> combo = new JComboBox<Object>(values);
        // setSelectedItem fires action events too, so without this check sync would write each
        // value back into the settings.
        combo.addActionListener(e -> {
            if (!syncing) {
                setter.accept(combo.getSelectedItem());
            }
        });
        syncs.add(() -> combo.setSelectedItem(getter.get()));
        return combo;
    }

    /**
     * Brings the controls and the colour legend in step with the settings.
     */
    private void sync() {
        syncing = true;
        syncs.forEach(Runnable::run);
        syncing = false;
        // The legend shows the colour map of the current colour field, or is cleared when none is
        // set.
        TreeMapField field = model.getSettings().getColorTreeMapField();
        colorMapPanel.setColorMap(field != null ? model.getColorMap(field) : null);
    }

    /**
     * Search-filters the leaves that have no value containing the keyword, ignoring case.
     */
    void search(String keyword) {
        // The keyword is lowered once; each value text is lowered for the comparison.
        String key = keyword.toLowerCase();
        TableModel table = model.getTableModel();
        // Wrapping each value in a one-element array lets deepToString render array values element
        // by element and null as "null". The text keeps the brackets, so 42 becomes "[42]".
        model.setSearch((Predicate<AbstractMTreeMapNode>) node -> IntStream.range(0, table.getColumnCount())
            .anyMatch(column -> Arrays.deepToString(new Object[]{table.getValueAt(node.getRow(), column)}).toLowerCase().contains(key)));
    }

    private void showDetails(AbstractMTreeMapNode node) {
        // Clearing first means a null node leaves the table empty, because the loop condition
        // fails at once.
        details.setRowCount(0);
        for (int column = 0; node != null && column < model.getColumnCount(); column++) {
            details.addRow(new Object[]{model.getColumnName(column), TreeMapView.format(model, column, node)});
        }
    }

    /**
     * Lets action bodies throw checked exceptions, which put catches.
     */
    private interface Job {
        void run() throws Exception;
    }

    private interface FileJob {
        void run(File file) throws Exception;
    }

    private void installActions() {
        // Action names serve both as ActionMap keys and as the actions' display names.
        put("action.exportgraphics.label", () -> chooseFile(true, "png", this::exportGraphics));
        put("action.exportdata.label", () -> chooseFile(true, "csv", this::exportData));
        put("exportSettings", () -> chooseFile(true, "xml", this::exportSettings));
        put("importSettings", () -> chooseFile(false, "xml", this::importSettings));
        put("exportToClipboard", () -> {
            // The image is taken when the action runs; the clipboard holds that snapshot.
            BufferedImage image = treeMapView.createImage();
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
                public DataFlavor[] getTransferDataFlavors() {
                    return new DataFlavor[]{DataFlavor.imageFlavor};
                }

                public boolean isDataFlavorSupported(DataFlavor flavor) {
                    return DataFlavor.imageFlavor.equals(flavor);
                }

                public Object getTransferData(DataFlavor flavor) {
                    return image;
                }
            }, null);
        });
        put("reload", () -> model.reload(this));
        put("print", () -> {
            BufferedImage image = treeMapView.createImage();
            PrinterJob job = PrinterJob.getPrinterJob();
            // The image is scaled to fit the printable area with its aspect kept. For example, a
            // 500×700 area and a 600×400 image give a scale of min(0.83, 1.75) = 0.83, so the
            // image prints at 500×333. Only page index 0 exists.
            job.setPrintable((g, page, index) -> {
                double scale = Math.min(page.getImageableWidth() / image.getWidth(), page.getImageableHeight() / image.getHeight());
                g.drawImage(image, (int) page.getImageableX(), (int) page.getImageableY(), (int) (image.getWidth() * scale), (int) (image.getHeight() * scale), null);
                return index > 0 ? Printable.NO_SUCH_PAGE : Printable.PAGE_EXISTS;
            });
            // printDialog returns false when the user cancels, and then nothing prints.
            if (job.printDialog()) {
                job.print();
            }
        });
    }

    private void put(String name, Job job) {
        getActionMap().put(name, new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                try {
                    job.run();
                } catch (Exception ex) {
                    Logging.getInstance().process(ex);
                    JOptionPane.showMessageDialog(TreeMapDataView.this, ex.toString(), name, JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }

    /**
     * Runs the job on the file picked, with the extension added when saving; nothing when cancelled.
     */
    private void chooseFile(boolean save, String extension, FileJob job) throws Exception {
        JFileChooser chooser = new JFileChooser();
        // The filter lists files with the extension and is described by the upper-case extension.
        chooser.setFileFilter(new FileNameExtensionFilter(extension.toUpperCase(), extension));
        if ((save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this)) == JFileChooser.APPROVE_OPTION) {
            job.run(save ? FileHelper.addSuffix(chooser.getSelectedFile(), extension) : chooser.getSelectedFile());
        }
    }

    void exportGraphics(File file) throws Exception {
        ImageIO.write(treeMapView.createImage(), "png", file);
    }

    void exportData(File file) throws Exception {
        DataSourceFactory.getDataFormat("x.csv").write(model.getTableModel(), file);
    }

    void exportSettings(File file) {
        model.save(file, null);
    }

    void importSettings(File file) throws Exception {
        // XOM parses the whole file first; a parse error throws before the model is touched and is
        // reported by the action wrapper.
        model.load(new Builder().build(file).getRootElement());
    }
}
