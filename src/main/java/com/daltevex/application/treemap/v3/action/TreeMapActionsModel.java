/*
 * Collects the actions for the treemap menus. Most file, help and application actions are looked
 * up in the application's ActionMap, and the constructor relabels four of them from the resources.
 * The open-directory and open-database actions are built here and log any failure instead of
 * throwing. The per-setting toggle actions come one per enum value and are registered so that,
 * whenever the application's focusedView changes, they receive the focused TreeMapDataView's
 * model, or null when no such view has focus.
 */
package com.daltevex.application.treemap.v3.action;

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

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.Stream;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JFileChooser;

/**
 * The menu bar's actions. The settings actions follow the focused document's model.
 */
public class TreeMapActionsModel {
    private final MFileBasedApplication app;
    private final ResourcesModel resources;
    private final boolean expertMode;
    private final RenderingHintsModel renderingHints;
    private final ActionMap am;
    private final LanguageAction[] languageActions;
    /**
     * Filled on the first getAlgorithmActions call and reused after that.
     */
    private AlgorithmToggleAction[] algorithmActions;

    public TreeMapActionsModel(MFileBasedApplication app, ResourcesModel resources, boolean expertMode, RenderingHintsModel renderingHints) {
        this.app = app;
        this.resources = resources;
        this.expertMode = expertMode;
        this.renderingHints = renderingHints;
        this.am = app.getActionMap();
        // The pane actions are named by action map key, not by resource key.
        String[][] keys = { { "reload", "action.reload.label" }, { "exportSettings", "action.exportsettings.label" },
                { "importSettings", "action.importsettings.label" }, { "exportToClipboard", "action.copygraphics.label" } };
        // For example, the map entry "reload" gets its name from "action.reload.label".
        for (String[] pair : keys) {
            AbstractMAction.bindName(am.get(pair[0]), pair[1], pair[1], false, resources.getPropertiesModel());
        }
        // The English action uses Locale.ROOT, the locale of the base TreeMapResource table.
        languageActions = new LanguageAction[] { new LanguageAction("English", Locale.ROOT, resources),
                new LanguageAction("Français", Locale.FRENCH, resources), new LanguageAction("Italiano", Locale.ITALIAN, resources),
                new LanguageAction("日本語", Locale.JAPANESE, resources), new LanguageAction("Português (Brasil)", new Locale("pt", "BR"), resources),
                new LanguageAction("中文", Locale.CHINESE, resources), new LanguageAction("中文 (台灣)", Locale.TRADITIONAL_CHINESE, resources) };
    }

    /** Hands the focused view's model (null: none, action disabled) to the action, now and on every change. */
    private <A> A register(A action, BiConsumer<A, MTreeMapModel> setModel) {
        Runnable update = () -> {
            Object view = app.getFocusedView();
            // Any focused view that is not a TreeMapDataView, or no view at all, gives null.
            setModel.accept(action, view instanceof TreeMapDataView ? ((TreeMapDataView) view).getTreeMapModel() : null);
        };
        // The listener is never removed, so each registered action follows focus for as long as
        // the application lives.
        app.addPropertyChangeListener("focusedView", e -> update.run());
        // The first run hands over the current model right away, before any focus change.
        update.run();
        return action;
    }

    /** One action per enum value. */
    private <E, A> A[] create(E[] values, Function<E, A> factory, BiConsumer<A, MTreeMapModel> setModel, IntFunction<A[]> array) {
        // Each value gets its own action, registered for focus; Nesting with three values, for
        // example, gives three actions and three focusedView listeners. Each call creates a new
        // set.
        return Stream.of(values).map(value -> register(factory.apply(value), setModel)).toArray(array);
    }

    private Action action(String key, Callable<?> body) {
        // The key serves as both the name and the resource key of the label.
        return new AbstractMAction(key, key, true, resources) {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The body's return value is ignored; it is a Callable only so the bodies may
                    // throw checked exceptions.
                    body.call();
                } catch (Exception ex) {
                    // Any failure is logged here, so it never leaves actionPerformed.
                    Logging.getInstance().process(ex);
                }
            }
        };
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    public Action getOpenAction() {
        return am.get("open");
    }

    public Action getOpenDirectoryAction() {
        return action("action.opendirectory.label", () -> {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Cancelling the dialog returns null and opens nothing; otherwise the chosen directory
            // is turned into a URL for openData.
            return chooser.showOpenDialog(app.getRootWindow()) != JFileChooser.APPROVE_OPTION ? null
                    : app.openData(chooser.getSelectedFile().toURI().toURL());
        });
    }

    public Action getOpenDatabaseAction() {
        return action("action.opendatabase.label", () -> {
            // The source asks for URL, user, password and query.
            DataSource source = DataSourceFactory.getDatabaseDataSource(null, null, null, null);
            // The document gets a File named after the data source, in the application's own file
            // format.
            FileDataModel data = new FileDataModel(app.getFileFormat(), new File(source.getName()));
            // load is called with the root window as parent, and the loaded data is wrapped in a
            // calculated model before the document opens.
            data.setData(new DefaultCalculatedMTreeMapModel(source, source.load(app.getRootWindow()), null));
            return app.openData(data);
        });
    }

    public Action getReloadAction() {
        return am.get("reload");
    }

    public Action getEditVariablesAction() {
        // Like the toggle actions, it follows the focused document's model.
        return register(new EditVariablesAction(resources.getPropertiesModel()), EditVariablesAction::setTreeMapModel);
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
        // This entry and the export data entry are looked up by their resource key, not by a short
        // action name.
        return am.get("action.exportgraphics.label");
    }

    public Action getExportDataAction() {
        return am.get("action.exportdata.label");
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

    /** The Layout and Options menus share these instances. */
    public AlgorithmToggleAction[] getAlgorithmActions() {
        // Caching means both menus get the same actions and only one set of focus listeners.
        if (algorithmActions == null) {
            algorithmActions = create(Algorithm.values(), AlgorithmToggleAction::new, AlgorithmToggleAction::setModel, AlgorithmToggleAction[]::new);
        }
        return algorithmActions;
    }

    public AggregationToggleAction[] getAggregationActions() {
        // Unlike the algorithm actions, every call of this getter and of the ones below builds and
        // registers a new set.
        return create(Aggregation.values(), AggregationToggleAction::new, AggregationToggleAction::setModel, AggregationToggleAction[]::new);
    }

    public NestingToggleAction[] getNestingActions() {
        return create(Nesting.values(), NestingToggleAction::new, NestingToggleAction::setModel, NestingToggleAction[]::new);
    }

    public LabelingToggleAction[] getLabelingActions() {
        return create(Labeling.values(), LabelingToggleAction::new, LabelingToggleAction::setModel, LabelingToggleAction[]::new);
    }

    public ScaleToggleAction[] getScaleActions() {
        return create(Scale.values(), ScaleToggleAction::new, ScaleToggleAction::setModel, ScaleToggleAction[]::new);
    }

    public OrderingToggleAction[] getOrderingActions() {
        return create(Ordering.values(), OrderingToggleAction::new, OrderingToggleAction::setModel, OrderingToggleAction[]::new);
    }

    public DepthToggleAction[] getDepthActions() {
        return create(Depth.values(), DepthToggleAction::new, DepthToggleAction::setModel, DepthToggleAction[]::new);
    }

    public ToggleAction getAntialiasingToggleAction() {
        // Not registered for focus: it works on the rendering hints given to the constructor, not
        // on a document's model.
        ToggleAction action = new RenderingHintsMenu.HintToggleAction(renderingHints, 0);
        AbstractMAction.bindName(action, "Antialiasing", "action.antialiasing.label", false, resources.getPropertiesModel());
        return action;
    }

    public ToggleAction getCushionToggleAction() {
        return register(new CushionToggleAction(resources.getPropertiesModel()), (action, model) -> {
            // CushionToggleAction.setModel takes no null.
            action.setEnabled(model != null);
            if (model != null) {
                action.setModel(model);
            }
        });
    }

    /** Java2DLogoView hides itself while "logo.visible" is "false". */
    public ToggleAction getShowLogoToggleAction() {
        PropertiesModel properties = resources.getPropertiesModel();
        ToggleAction action = new ToggleAction("Show Logo") {
            @Override
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                // Stores "true" or "false" as text, the form the next line reads back.
                properties.setValue("logo.visible", String.valueOf(isSelected()));
            }
        };
        // Only the exact value "false" starts the action unselected; any other value, including
        // null, which String.valueOf turns into "null", starts it selected.
        action.setSelected(!"false".equals(String.valueOf(properties.getValue("logo.visible"))));
        return action;
    }

    public LanguageAction[] getLanguageActions() {
        // The same array, created once in the constructor, is returned on every call.
        return languageActions;
    }
}
