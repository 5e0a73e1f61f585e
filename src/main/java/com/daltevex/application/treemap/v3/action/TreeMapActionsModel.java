package com.daltevex.application.treemap.v3.action;

import com.daltevex.application.treemap.v3.model.CalculatedMTreeMapModel;
import com.daltevex.application.treemap.v3.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.application.treemap.v3.view.TreeMapDataView;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.jdaf.MFileBasedApplication;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.Depth;
import com.daltevex.treemap.Labeling;
import com.daltevex.treemap.Nesting;
import com.daltevex.treemap.Ordering;
import com.daltevex.treemap.Scale;
import com.daltevex.treemap.v3.model.MTreeMapModel;
import com.daltevex.util.java2d.RenderingHintsMenu;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.action.AbstractMAction;
import com.daltevex.util.swing.action.LanguageAction;
import com.daltevex.util.swing.action.ToggleAction;
import com.jidesoft.app.framework.file.FileDataModel;

import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.Stream;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JFileChooser;

/**
 * The actions of the menu bar: the application's own (labels bound to resource keys), the opening
 * actions, and the settings toggles, which follow the focused document's model.
 */
public class TreeMapActionsModel {
    private final List<Consumer<MTreeMapModel>> modelSetters = new ArrayList<Consumer<MTreeMapModel>>();
    private final boolean expertMode;
    private final ActionMap am;

    private final Action openDirectoryAction;
    private final Action openDatabaseAction;
    private final EditVariablesAction editVariablesAction;
    private final AlgorithmToggleAction[] algorithmActions;
    private final AggregationToggleAction[] aggregationActions;
    private final NestingToggleAction[] nestingActions;
    private final LabelingToggleAction[] labelingActions;
    private final ScaleToggleAction[] scaleActions;
    private final OrderingToggleAction[] orderingActions;
    private final DepthToggleAction[] depthActions;
    private final ToggleAction antialiasingToggleAction;
    private final CushionToggleAction cushionToggleAction;
    private final ToggleAction showLogoToggleAction;
    private final LanguageAction[] languageActions;

    public TreeMapActionsModel(MFileBasedApplication app, ResourcesModel resources, boolean expertMode, RenderingHintsModel renderingHints) {
        this.expertMode = expertMode;
        this.am = app.getActionMap();
        final PropertiesModel properties = resources.getPropertiesModel();
        // The application names its own actions; these pane actions' keys are no resource keys.
        String[][] labels = { { "reload", "Reload", "action.reload.label" },
                { "exportSettings", "Export Settings", "action.exportsettings.label" },
                { "importSettings", "Import Settings", "action.importsettings.label" },
                { "exportToClipboard", "Copy to Clipboard", "action.copygraphics.label" } };
        for (String[] label : labels) {
            if (am.get(label[0]) != null) {
                AbstractMAction.bindName(am.get(label[0]), label[1], label[2], false, properties);
            }
        }

        openDirectoryAction = new AbstractMAction("Open Directory", "action.opendirectory.label", true, resources) {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (chooser.showOpenDialog(app.getRootWindow()) == JFileChooser.APPROVE_OPTION) {
                    try {
                        app.openData(chooser.getSelectedFile().toURI().toURL());
                    } catch (Exception ex) {
                        Logging.getInstance().process(ex);
                    }
                }
            }
        };
        openDatabaseAction = new AbstractMAction("Open Database", "action.opendatabase.label", true, resources) {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The source asks for URL, user, password and query, and reports SQL errors.
                    DataSource source = DataSourceFactory.getDatabaseDataSource(null, null, null, null);
                    final CalculatedMTreeMapModel model = new DefaultCalculatedMTreeMapModel(source, source.load(app.getRootWindow()), null);
                    app.openData(new FileDataModel(app.getFileFormat(), new File(source.getName())) {
                        @Override
                        public void openData() {
                        }

                        @Override
                        public Object getData() {
                            return model;
                        }
                    });
                } catch (Exception ex) {
                    Logging.getInstance().process(ex);
                }
            }
        };
        editVariablesAction = new EditVariablesAction(properties);

        algorithmActions = create(Algorithm.values(), AlgorithmToggleAction::new, AlgorithmToggleAction::setModel, AlgorithmToggleAction[]::new);
        aggregationActions = create(Aggregation.values(), AggregationToggleAction::new, AggregationToggleAction::setModel, AggregationToggleAction[]::new);
        nestingActions = create(Nesting.values(), NestingToggleAction::new, NestingToggleAction::setModel, NestingToggleAction[]::new);
        labelingActions = create(Labeling.values(), LabelingToggleAction::new, LabelingToggleAction::setModel, LabelingToggleAction[]::new);
        scaleActions = create(Scale.values(), ScaleToggleAction::new, ScaleToggleAction::setModel, ScaleToggleAction[]::new);
        orderingActions = create(Ordering.values(), OrderingToggleAction::new, OrderingToggleAction::setModel, OrderingToggleAction[]::new);
        depthActions = create(Depth.values(), DepthToggleAction::new, DepthToggleAction::setModel, DepthToggleAction[]::new);

        antialiasingToggleAction = new RenderingHintsMenu.HintToggleAction(renderingHints, RenderingHints.KEY_ANTIALIASING, "Antialiasing");
        AbstractMAction.bindName(antialiasingToggleAction, "Antialiasing", "action.antialiasing.label", false, properties);
        cushionToggleAction = new CushionToggleAction(properties);
        // Java2DLogoView hides itself while "logo.visible" is "false"; a String is saved at exit.
        showLogoToggleAction = new ToggleAction("Show Logo") {
            @Override
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                properties.setValue("logo.visible", String.valueOf(isSelected()));
            }
        };
        showLogoToggleAction.setSelected(!"false".equals(String.valueOf(properties.getValue("logo.visible"))));

        languageActions = new LanguageAction[] { new LanguageAction("English", Locale.ROOT, resources),
                new LanguageAction("Français", Locale.FRENCH, resources), new LanguageAction("Italiano", Locale.ITALIAN, resources),
                new LanguageAction("日本語", Locale.JAPANESE, resources), new LanguageAction("Português (Brasil)", new Locale("pt", "BR"), resources),
                new LanguageAction("中文", Locale.CHINESE, resources), new LanguageAction("中文 (台灣)", Locale.TRADITIONAL_CHINESE, resources) };

        app.addPropertyChangeListener("focusedView", e -> setModel(app.getFocusedView()));
        setModel(app.getFocusedView());
    }

    /**
     * One action per enum value; setModel is called on each when the focused document changes.
     */
    private <E, A> A[] create(E[] values, Function<E, A> factory, BiConsumer<A, MTreeMapModel> setModel, IntFunction<A[]> array) {
        A[] actions = Stream.of(values).map(factory).toArray(array);
        for (A action : actions) {
            modelSetters.add(model -> setModel.accept(action, model));
        }
        return actions;
    }

    /**
     * Hands the view's model (null: none, actions disabled) to every model-bound action.
     */
    private void setModel(Object view) {
        CalculatedMTreeMapModel model = view instanceof TreeMapDataView ? ((TreeMapDataView) view).getTreeMapModel() : null;
        for (Consumer<MTreeMapModel> setter : modelSetters) {
            setter.accept(model);
        }
        editVariablesAction.setTreeMapModel(model);
        // CushionToggleAction.setModel takes no null.
        cushionToggleAction.setEnabled(model != null);
        if (model != null) {
            cushionToggleAction.setModel(model);
        }
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    public Action getOpenAction() {
        return am.get("open");
    }

    public Action getOpenDirectoryAction() {
        return openDirectoryAction;
    }

    public Action getOpenDatabaseAction() {
        return openDatabaseAction;
    }

    public Action getReloadAction() {
        return am.get("reload");
    }

    public Action getEditVariablesAction() {
        return editVariablesAction;
    }

    public Action getSaveAction() {
        return am.get("save");
    }

    public Action getSaveAsAction() {
        return am.get("saveAs");
    }

    public Action getExportSettingsAction() {
        return am.get("exportSettings");
    }

    public Action getImportSettingsAction() {
        return am.get("importSettings");
    }

    public Action getExportGraphicsAction() {
        return am.get("action.exportgraphics.label");
    }

    public Action getCopyAction() {
        return am.get("exportToClipboard");
    }

    public Action getPrintAction() {
        return am.get("print");
    }

    public Action getExitAction() {
        return am.get("exit");
    }

    public Action getHelpAction() {
        return am.get("help");
    }

    public Action getAboutAction() {
        return am.get("about");
    }

    public Action getCheckForUpdateAction() {
        return am.get("update");
    }

    public Action getRegisterAction() {
        return am.get("register");
    }

    public AlgorithmToggleAction[] getAlgorithmActions() {
        return algorithmActions;
    }

    public AggregationToggleAction[] getAggregationActions() {
        return aggregationActions;
    }

    public NestingToggleAction[] getNestingActions() {
        return nestingActions;
    }

    public LabelingToggleAction[] getLabelingActions() {
        return labelingActions;
    }

    public ScaleToggleAction[] getScaleActions() {
        return scaleActions;
    }

    public OrderingToggleAction[] getOrderingActions() {
        return orderingActions;
    }

    public DepthToggleAction[] getDepthActions() {
        return depthActions;
    }

    public ToggleAction getAntialiasingToggleAction() {
        return antialiasingToggleAction;
    }

    public ToggleAction getCushionToggleAction() {
        return cushionToggleAction;
    }

    public ToggleAction getShowLogoToggleAction() {
        return showLogoToggleAction;
    }

    public LanguageAction[] getLanguageActions() {
        return languageActions;
    }
}
