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
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.Depth;
import com.daltevex.treemap.Labeling;
import com.daltevex.treemap.Nesting;
import com.daltevex.treemap.Ordering;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.Scale;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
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
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.function.Consumer;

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
 * Document view: the treemap, its controls in tabs, the tree table, the colour legend and the
 * status bar, all bound to one {@link CalculatedMTreeMapModel}. Its ActionMap holds the pane
 * actions the application runs by name.
 */
public class TreeMapDataView extends DataView {
    private static final int LEVELS = 3;
    private final ResourcesModel resources = TreeMap.getResourcesModel();
    private final PropertiesModel properties = resources.getPropertiesModel();
    private final List<Runnable> labels = new CopyOnWriteArrayList<Runnable>();
    private final List<Runnable> syncs = new ArrayList<Runnable>();
    private final DefaultTableModel details = new DefaultTableModel(0, 2);
    private TreeMapView treeMapView;
    private TreeTablePanel treeTablePanel;
    private TreeMapStatusBar statusBar;
    private ColorMapPanel colorMapPanel;
    private JTabbedPane tabs;
    private CalculatedMTreeMapModel model;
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
        top.setResizeWeight(1);
        JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, top, treeTablePanel);
        main.setResizeWeight(0.7);
        JPanel south = new JPanel(new BorderLayout());
        south.add(colorMapPanel, BorderLayout.NORTH);
        south.add(statusBar, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(main);
        add(south, BorderLayout.SOUTH);

        properties.addPropertiesListener(e -> SwingUtilities.invokeLater(() -> labels.forEach(Runnable::run)));
        installActions();
    }

    @Override
    public void updateView(DataModel dataModel) {
        CalculatedMTreeMapModel model = (CalculatedMTreeMapModel) ((FileDataModel) dataModel).getData();
        treeMapView.setModel(model);
        treeTablePanel.setModel(model);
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
        new Timer(250, e -> {
            Future<?> future = model.getWorkerFuture();
            if (future != null && !future.isDone()) {
                statusBar.getProgress().setIndeterminate(true);
            } else {
                statusBar.getProgress().progressComplete();
            }
        }).start();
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
        List<TreeMapField> fields = new ArrayList<TreeMapField>();
        List<TreeMapField> numerical = new ArrayList<TreeMapField>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            fields.add(model.getTreeMapField(i));
            if (model.getTreeMapField(i).isNumerical()) {
                numerical.add(model.getTreeMapField(i));
            }
        }

        JPanel variables = new JPanel(new GridBagLayout());
        List<JComboBox<Object>> groupBy = new ArrayList<JComboBox<Object>>();
        for (int i = 0; i < LEVELS; i++) {
            JComboBox<Object> combo = new JComboBox<Object>(fields.toArray());
            combo.insertItemAt(null, 0);
            combo.addActionListener(e -> {
                if (!syncing) {
                    settings.setGroupByTreeMapFields(groupBy.stream().map(JComboBox::getSelectedItem).filter(Objects::nonNull).toArray(TreeMapField[]::new));
                }
            });
            groupBy.add(combo);
            addRow(variables, i == 0 ? "control.groupby.label" : null, combo);
        }
        syncs.add(() -> {
            TreeMapField[] selected = settings.getGroupByTreeMapFields();
            for (int i = 0; i < LEVELS; i++) {
                groupBy.get(i).setSelectedItem(i < selected.length ? selected[i] : null);
            }
        });
        JComboBox<Object> size = new JComboBox<Object>(numerical.toArray());
        size.addActionListener(e -> {
            if (!syncing) {
                settings.setSizeTreeMapField((TreeMapField) size.getSelectedItem());
            }
        });
        syncs.add(() -> size.setSelectedItem(settings.getSizeTreeMapField()));
        addRow(variables, "control.size.label", size);
        JComboBox<Object> color = new JComboBox<Object>(fields.toArray());
        color.addActionListener(e -> {
            if (!syncing) {
                settings.setColorTreeMapField((TreeMapField) color.getSelectedItem());
            }
        });
        syncs.add(() -> color.setSelectedItem(settings.getColorTreeMapField()));
        addRow(variables, "control.color.label", color);
        CheckBoxList labelList = new CheckBoxList(model.getLabelListModel());
        labelList.setCheckBoxListSelectionModel(model.getLabelCheckBoxListSelectionModel());
        addRow(variables, "control.label.label", new JScrollPane(labelList));
        CheckBoxList toolTipList = new CheckBoxList(model.getToolTipListModel());
        toolTipList.setCheckBoxListSelectionModel(model.getToolTipCheckBoxListSelectionModel());
        addRow(variables, "control.tooltip.label", new JScrollPane(toolTipList));
        addTab("tab.variables.label", variables);

        JPanel layout = new JPanel(new GridBagLayout());
        TreeMapFieldSettings fieldSettings = settings.getDefaultFieldSettings();
        addRow(layout, "control.layout.label", combo(fieldSettings.getAlgorithmSelection(), Algorithm.values()));
        addRow(layout, "menu.aggregation.label", combo(fieldSettings.getAggregationSelection(), Aggregation.values()));
        addRow(layout, "menu.nesting.label", combo(fieldSettings.getNestingSelection(), Nesting.values()));
        addRow(layout, "menu.labeling.label", combo(fieldSettings.getLabelingSelection(), Labeling.values()));
        addRow(layout, "menu.ordering.label", combo(fieldSettings.getOrderingSelection(), Ordering.values()));
        addRow(layout, "menu.scale.label", combo(fieldSettings.getScaleSelection(), Scale.values()));
        addRow(layout, "menu.depth.label", combo(settings.getDepthSelection(), Depth.values()));
        addRow(layout, "control.rendering.label", combo(settings.getRenderingSelection(), RenderingFactory.getRenderings()));
        addTab("tab.layout.label", layout);

        JPanel search = new JPanel(new GridBagLayout());
        bind("control.search.title", t -> search.setBorder(new TitledBorder(t)));
        JTextField keyword = new JTextField(12);
        keyword.addActionListener(e -> search(keyword.getText()));
        addRow(search, "control.search.keyword", keyword);
        addRow(search, null, button("control.search.label", () -> search(keyword.getText())));
        addRow(search, null, button("control.reset.label", () -> {
            keyword.setText("");
            search("");
        }));
        addRow(search, null, checkBox("control.search.hide.label", settings.getHideSearchResultsSelection()));
        JPanel filter = new JPanel(new GridBagLayout());
        bind("control.filter.title", t -> filter.setBorder(new TitledBorder(t)));
        for (TreeMapField field : numerical) {
            double[] range = model.getFilterRange(field);
            RangeSlider slider = new RangeSlider(0, 1000, 0, 1000);
            slider.addChangeListener(e -> model.setFilterRange(field, range[0] + (range[1] - range[0]) * slider.getLowValue() / 1000,
                slider.getHighValue() == 1000 ? range[1] : range[0] + (range[1] - range[0]) * slider.getHighValue() / 1000));
            addRow(filter, null, new JLabel(field.getName()));
            addRow(filter, null, slider);
        }
        addRow(filter, null, checkBox("control.filter.hide.label", settings.getHideFilterResultsSelection()));
        JPanel filters = new JPanel(new GridBagLayout());
        addRow(filters, null, search);
        addRow(filters, null, filter);
        addTab("tab.filters.label", filters);

        JTable table = new JTable(details);
        table.setTableHeader(null);
        tabs.addTab("", new JScrollPane(table));
        int index = tabs.getTabCount() - 1;
        bind("tab.details.label", t -> tabs.setTitleAt(index, t));
    }

    /**
     * Adds a row with an optional label (a resource key) above the component.
     */
    private void addRow(JPanel panel, String key, JComponent component) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2, 4, 2, 4);
        if (key != null) {
            JLabel label = new JLabel();
            bind(key, label::setText);
            panel.add(label, constraints);
        }
        panel.add(component, constraints);
    }

    private void addTab(String key, JPanel panel) {
        JPanel top = new JPanel(new BorderLayout());
        top.add(panel, BorderLayout.NORTH);
        tabs.addTab("", new JScrollPane(top));
        int index = tabs.getTabCount() - 1;
        bind(key, t -> tabs.setTitleAt(index, t));
    }

    /**
     * Calls the setter with the key's text now and again whenever the resources change.
     */
    private void bind(String key, Consumer<String> setter) {
        Runnable label = () -> {
            Object text = properties.getValue(key);
            setter.accept(text != null ? text.toString() : key);
        };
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
        checkBox.setSelected(Boolean.TRUE.equals(selection.getSelected()));
        checkBox.addActionListener(e -> selection.setSelected(checkBox.isSelected()));
        selection.addSingleSelectionListener(e -> checkBox.setSelected(Boolean.TRUE.equals(selection.getSelected())));
        return checkBox;
    }

    @SuppressWarnings("unchecked")
    private <T> JComboBox<Object> combo(MutableSingleSelection<T> selection, Object[] values) {
        JComboBox<Object> combo = new JComboBox<Object>(values);
        combo.setSelectedItem(selection.getSelected());
        combo.addActionListener(e -> selection.setSelected((T) combo.getSelectedItem()));
        selection.addSingleSelectionListener(e -> combo.setSelectedItem(selection.getSelected()));
        return combo;
    }

    /**
     * Brings the field choices and the colour legend in step with the settings.
     */
    private void sync() {
        syncing = true;
        syncs.forEach(Runnable::run);
        syncing = false;
        TreeMapField field = model.getSettings().getColorTreeMapField();
        colorMapPanel.setColorMap(field != null ? model.getColorMap(field) : null);
    }

    /**
     * Search-filters the leaves that have no value containing the keyword, ignoring case.
     */
    void search(String keyword) {
        String key = keyword.toLowerCase();
        TableModel table = model.getTableModel();
        model.setSearch((Predicate<AbstractMTreeMapNode>) node -> {
            for (int column = 0; column < table.getColumnCount(); column++) {
                if (Arrays.deepToString(new Object[]{table.getValueAt(node.getRow(), column)}).toLowerCase().contains(key)) {
                    return true;
                }
            }
            return false;
        });
    }

    private void showDetails(AbstractMTreeMapNode node) {
        details.setRowCount(0);
        for (int column = 0; node != null && column < model.getColumnCount(); column++) {
            details.addRow(new Object[]{model.getColumnName(column), TreeMapView.format(model, column, node)});
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    private void installActions() {
        put("action.exportgraphics.label", () -> exportGraphics(chooseFile(true, "png")));
        put("action.exportdata.label", () -> exportData(chooseFile(true, "csv")));
        put("exportSettings", () -> exportSettings(chooseFile(true, "xml")));
        put("importSettings", () -> importSettings(chooseFile(false, "xml")));
        put("exportToClipboard", () -> {
            BufferedImage image = treeMapView.createImage();
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
                public DataFlavor[] getTransferDataFlavors() {
                    return new DataFlavor[]{DataFlavor.imageFlavor};
                }

                public boolean isDataFlavorSupported(DataFlavor flavor) {
                    return DataFlavor.imageFlavor.equals(flavor);
                }

                public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                    if (!isDataFlavorSupported(flavor)) {
                        throw new UnsupportedFlavorException(flavor);
                    }
                    return image;
                }
            }, null);
        });
        put("reload", () -> model.reload(this));
        put("print", () -> {
            BufferedImage image = treeMapView.createImage();
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable((g, page, index) -> {
                if (index > 0) {
                    return Printable.NO_SUCH_PAGE;
                }
                double scale = Math.min(page.getImageableWidth() / image.getWidth(), page.getImageableHeight() / image.getHeight());
                Graphics2D g2 = (Graphics2D) g;
                g2.translate(page.getImageableX(), page.getImageableY());
                g2.scale(scale, scale);
                g2.drawImage(image, 0, 0, null);
                return Printable.PAGE_EXISTS;
            });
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
     * @return the file picked, with the extension added when saving; null when cancelled
     */
    private File chooseFile(boolean save, String extension) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter(extension.toUpperCase(), extension));
        if ((save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this)) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return save ? FileHelper.addSuffix(chooser.getSelectedFile(), extension) : chooser.getSelectedFile();
    }

    void exportGraphics(File file) throws Exception {
        if (file != null) {
            ImageIO.write(treeMapView.createImage(), "png", file);
        }
    }

    void exportData(File file) throws Exception {
        if (file != null) {
            DataSourceFactory.getDataFormat("x.csv").write(model.getTableModel(), file);
        }
    }

    void exportSettings(File file) {
        if (file != null) {
            model.save(file, null);
        }
    }

    void importSettings(File file) throws Exception {
        if (file != null) {
            model.load(new Builder().build(file).getRootElement());
        }
    }
}
