/*
 * JUnit tests for the tree map menu bar and its actions. They check which menus appear in each
 * mode, that toggle actions bound to menu items flip once and follow the model, that a language
 * choice relabels menus and actions, and that the server preference pane saves to user
 * preferences. Each test starts and ends by removing its preferences node, and the application
 * registers DataViewPaneActions under four action map keys before any actions model is built.
 */
package com.daltevex.application.treemap.v3;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.treemap.v3.action.AlgorithmToggleAction;
import com.daltevex.application.treemap.v3.action.CushionToggleAction;
import com.daltevex.application.treemap.v3.action.TreeMapActionsModel;
import com.daltevex.application.treemap.v3.model.CalculatedMTreeMapModel;
import com.daltevex.application.treemap.v3.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.jdaf.DataViewPaneAction;
import com.daltevex.jdaf.MFileBasedApplication;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;
import com.daltevex.util.swing.menu.ToggleJRadioButtonMenuItem;
import com.jidesoft.app.framework.file.FileFormat;

import java.util.List;
import java.util.Locale;
import java.util.prefs.Preferences;
import java.util.stream.IntStream;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TreeMapMenuTest {
    /**
     * Preferences node handed to the resources model here, removed before and after each test.
     */
    private static final String NODE = "com/daltevex/treemap-menutest";
    private ResourcesModel resources;
    private MFileBasedApplication app;

    @BeforeEach
    void setUp() throws Exception {
        // Removing the node first clears values left by an aborted earlier run, so the defaults
        // are read.
        Preferences.userRoot().node(NODE).removeNode();
        resources = new ResourcesModel("com.daltevex.application.treemap.v3.TreeMapResource", NODE);
        // Locale.ROOT selects the base bundle, whose texts the English assertions expect.
        resources.setLocale(Locale.ROOT);
        // Anonymous subclass that supplies getFileFormat, returning null.
        app = new MFileBasedApplication(new ApplicationModel("Test", "1.0"), null) {
            public FileFormat getFileFormat() {
                return null;
            }
        };
        for (String key : new String[]{"reload", "exportSettings", "importSettings", "exportToClipboard"}) {
            app.getActionMap().put(key, new DataViewPaneAction(key));
        }
    }

    @AfterEach
    void tearDown() throws Exception {
        Preferences.userRoot().node(NODE).removeNode();
    }

    private TreeMapActionsModel actions(boolean expert) {
        // Both helpers use the RenderingHintsModel singleton, so any hint change would carry over
        // between tests.
        return new TreeMapActionsModel(app, resources, expert, RenderingHintsModel.getInstance());
    }

    private TreeMapMenuBar bar(TreeMapActionsModel actions, boolean advanced) {
        return new TreeMapMenuBar(false, actions, null, resources, advanced, RenderingHintsModel.getInstance());
    }

    private static List<String> titles(TreeMapMenuBar bar) {
        return IntStream.range(0, bar.getMenuCount()).mapToObj(i -> bar.getMenu(i).getText()).toList();
    }

    @Test
    void menusPerMode() {
        TreeMapActionsModel plain = actions(false);
        // Without expert actions or advanced menus only three menus appear, and the first
        // algorithm action is disabled.
        assertEquals(List.of("File", "Options", "Help"), titles(bar(plain, false)));
        assertFalse(plain.getAlgorithmActions()[0].isEnabled());
        TreeMapMenuBar expert = bar(actions(true), true);
        // Expert actions with advanced menus add Language and Layout, and the menus at index 1 and
        // 2 must each hold seven items.
        assertEquals(List.of("File", "Language", "Layout", "Options", "Help"), titles(expert));
        assertEquals(7, expert.getMenu(1).getItemCount());
        assertEquals(7, expert.getMenu(2).getItemCount());
    }

    @Test
    void toggleFlipsOnceAndFollowsModel() {
        // Two rows with a string group column and a double value column. getColumnClass is
        // overridden because DefaultTableModel reports Object for every column.
        Object[][] rows = {{"A", 10.0}, {"B", 30.0}};
        CalculatedMTreeMapModel model = new DefaultCalculatedMTreeMapModel(null, new DefaultTableModel(rows, new String[]{"group", "value"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? String.class : Double.class;
            }
        }, null);
        CushionToggleAction cushion = new CushionToggleAction(resources.getPropertiesModel());
        cushion.setModel(model);
        JMenuItem box = new ToggleJCheckBoxMenuItem(cushion);
        // After one click the box must be unchecked and cushion rendering off. So the model
        // started with cushion on, and the plain button model added no second flip to the
        // action's.
        box.doClick();
        assertFalse(box.isSelected());
        assertNotEquals(RenderingFactory.CUSHION, model.getSettings().getRendering());
        // Changing the model directly must check the box again, which shows the action follows the
        // model.
        model.getSettings().setRendering(RenderingFactory.CUSHION);
        assertTrue(box.isSelected());

        AlgorithmToggleAction slice = new AlgorithmToggleAction(Algorithm.SLICE_AND_DICE);
        slice.setModel(model);
        JMenuItem radio = new ToggleJRadioButtonMenuItem(slice);
        // ToggleJRadioButtonMenuItem swallows the second click on the already checked item, so
        // slice-and-dice stays selected instead of toggling off.
        radio.doClick();
        radio.doClick();
        assertEquals(Algorithm.SLICE_AND_DICE, model.getSettings().getDefaultFieldSettings().getAlgorithmSelection().getSelected());
        assertTrue(radio.isSelected());
        // Selecting another algorithm in the model unchecks the item.
        model.getSettings().getDefaultFieldSettings().getAlgorithmSelection().setSelected(Algorithm.SQUARIFIED);
        assertFalse(radio.isSelected());
        // Once the action is moved to another model, changes on the old model must no longer reach
        // the item.
        slice.setModel(new DefaultCalculatedMTreeMapModel(null, new DefaultTableModel(), null));
        model.getSettings().getDefaultFieldSettings().getAlgorithmSelection().setSelected(Algorithm.SLICE_AND_DICE);
        assertFalse(radio.isSelected());
    }

    @Test
    void languageRelabels() {
        TreeMapActionsModel actions = actions(true);
        TreeMapMenuBar bar = bar(actions, false);
        // In this bar the Language menu is at index 1. Item 1 switches to French texts and item 0
        // back to the base bundle.
        JMenu language = bar.getMenu(1);
        language.getItem(1).doClick();
        assertEquals("Fichier", bar.getMenu(0).getText());
        // Action names must change as well, not only menu titles.
        assertEquals("Recharger", actions.getReloadAction().getValue(Action.NAME));
        language.getItem(0).doClick();
        assertEquals("File", bar.getMenu(0).getText());
    }

    @Test
    void preferenceSaved() {
        ServerPreferencesPane pane = new ServerPreferencesPane(resources);
        // updateComponents fills the field from the stored or default server list.
        // updatePreferences writes the field back under treemap.servers in the node.
        pane.updateComponents(null);
        assertEquals("http://public.vendor.example/", pane.preferencesPanel.getServerTextField().getText());
        pane.preferencesPanel.getServerTextField().setText("http://127.0.0.1:8080/");
        pane.updatePreferences(null);
        assertEquals("http://127.0.0.1:8080/", Preferences.userRoot().node(NODE).get("treemap.servers", null));
    }
}
