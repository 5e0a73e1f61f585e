/*
 * Builds the application's whole menu bar in one constructor, wiring each item to an action
 * supplied by TreeMapActionsModel rather than defining behaviour here. Three flags shape the
 * result: viewer removes file-management, look-and-feel and most help entries; advanced adds
 * variable editing, logo and rendering-hint controls; the actions model's expert mode adds the
 * Language and Layout menus and an industry browser. Most menu titles come from property keys
 * through NoAction. Radio items within one submenu share a ButtonGroup, so only one of them stays
 * checked.
 */
package com.daltevex.application.treemap.v3;

import com.daltevex.application.treemap.action.URLOpenAction;
import com.daltevex.application.treemap.action.YahooFinanceAction;
import com.daltevex.application.treemap.action.YahooIndustryBrowserAction;
import com.daltevex.application.treemap.v3.action.AggregationToggleAction;
import com.daltevex.application.treemap.v3.action.AlgorithmToggleAction;
import com.daltevex.application.treemap.v3.action.DepthToggleAction;
import com.daltevex.application.treemap.v3.action.LabelingToggleAction;
import com.daltevex.application.treemap.v3.action.NestingToggleAction;
import com.daltevex.application.treemap.v3.action.OrderingToggleAction;
import com.daltevex.application.treemap.v3.action.ScaleToggleAction;
import com.daltevex.application.treemap.v3.action.TreeMapActionsModel;
import com.daltevex.data.table.YahooFinanceTableModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsMenu;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.MMenuBar;
import com.daltevex.util.swing.action.LanguageAction;
import com.daltevex.util.swing.action.NoAction;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;
import com.daltevex.util.swing.menu.ToggleJRadioButtonMenuItem;
import com.daltevex.util.swing.plaf.LookandFeelMenu;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JSeparator;

class TreeMapMenuBar extends MMenuBar {

    /**
     * parent is handed to the online-data actions and to the look-and-feel menu. renderingHints
     * goes both to the superclass and to the rendering-hints submenu, so both work on the same
     * model.
     */
    public TreeMapMenuBar(boolean viewer, TreeMapActionsModel treeMapActions, final Component parent, ResourcesModel resources, boolean advanced, RenderingHintsModel renderingHints) {
        super(renderingHints);

        // File
        JMenu fileMenu = new JMenu(new NoAction("menu.file.label", resources.getPropertiesModel()));
        add(fileMenu);

        // Online shortcut menu
        final JMenu onlineMenu = new JMenu(new NoAction("menu.online.label", resources.getPropertiesModel()));
        if (!viewer) {
            fileMenu.add(treeMapActions.getOpenAction());
            fileMenu.add(treeMapActions.getOpenDirectoryAction());
            fileMenu.add(treeMapActions.getOpenDatabaseAction());

            // A fixed title string rather than a property key, so unlike the NoAction titles it is
            // not looked up in the properties model.
            JMenu yahooFinanceMenu = new JMenu("Yahoo Finance");
            // The industry browser appears only in expert mode, ahead of the per-index entries.
            if (treeMapActions.isExpertMode()) {
                yahooFinanceMenu.add(new YahooIndustryBrowserAction(treeMapActions.getOpenAction(), parent));
            }
            // Adds one entry per Index constant. Each entry passes that index's name and symbol to
            // an action that loads data through the shared open action.
            for (YahooFinanceTableModel.Index index : YahooFinanceTableModel.Index.values()) {
                yahooFinanceMenu.add(new YahooFinanceAction(treeMapActions.getOpenAction(), index.getName(), index.getSymbol(), parent));
            }
            onlineMenu.add(yahooFinanceMenu);
        }

        JMenu sampleDataMenu = new JMenu("Sample Data");
        // All the URLs are built inside one try block. If one were malformed, the entries after it
        // would be skipped, the earlier ones kept, and the submenu still added below.
        try {
            sampleDataMenu.add(new URLOpenAction(treeMapActions.getOpenAction(), "Forbes Global 2000 - 2013", new URL("http://downloads.example/treemap/Forbes%20Global%202000%20-%202013.mtm"), parent));
            sampleDataMenu.add(new URLOpenAction(treeMapActions.getOpenAction(), "US Budget Program Assessment Rating Tool 2008", new URL("http://downloads.example/treemap/US%20Budget%20Program%20Assessment%20Rating%20Tool%202008.mtm"), parent));
            sampleDataMenu.add(new URLOpenAction(treeMapActions.getOpenAction(), "IEEE Spectrum Top R&D Spenders", new URL("http://downloads.example/treemap/IEEE%20Spectrum%20Top%20R&D%20Spenders.mtm"), parent));
            sampleDataMenu.add(new URLOpenAction(treeMapActions.getOpenAction(), "Forbes World's Billionaires 2010", new URL("http://downloads.example/treemap/Forbes%20World's%20Billionaires%202010.mtm"), parent));
            sampleDataMenu.add(new URLOpenAction(treeMapActions.getOpenAction(), "Dolores Labs Color Names Data Set", new URL("http://downloads.example/treemap/Dolores%20Labs%20Color%20Names%20Data%20Set.mtm"), parent));
            sampleDataMenu.add(new URLOpenAction(treeMapActions.getOpenAction(), "EM-DAT v. 12.07", new URL("http://downloads.example/treemap/EM-DAT%20v.%2012.07.mtm"), parent));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        onlineMenu.add(sampleDataMenu);

        // The online submenu and the reload entry are in File in every mode. With viewer set, they
        // and one separator are its only contents.
        fileMenu.add(onlineMenu);
        fileMenu.add(new JSeparator());
        fileMenu.add(treeMapActions.getReloadAction());

        if (!viewer) {
            fileMenu.add(new JSeparator());
            // Edit Variables gets its own separated block only when advanced is set. Without it,
            // the save entries follow the reload separator directly.
            if (advanced) {
                fileMenu.add(treeMapActions.getEditVariablesAction());
                fileMenu.add(new JSeparator());
            }
            fileMenu.add(treeMapActions.getSaveAction());
            fileMenu.add(treeMapActions.getSaveAsAction());
            fileMenu.add(treeMapActions.getExportSettingsAction());
            fileMenu.add(treeMapActions.getImportSettingsAction());

            fileMenu.add(new JSeparator());
            // Graphics export is optional: a null action from the model leaves the entry out.
            if (treeMapActions.getExportGraphicsAction() != null) {
                fileMenu.add(treeMapActions.getExportGraphicsAction());
            }
            fileMenu.add(treeMapActions.getExportDataAction());
            fileMenu.add(treeMapActions.getCopyAction());
            fileMenu.add(treeMapActions.getPrintAction());

            // Exit
            fileMenu.add(new JSeparator());
            fileMenu.add(treeMapActions.getExitAction());
        }


        // Language choices are radio items in one ButtonGroup, so picking one clears the others.
        // Each item wraps a LanguageAction from the model.
        if (treeMapActions.isExpertMode()) {
            // Language
            JMenu languageMenu = new JMenu(new NoAction("menu.language.label", resources.getPropertiesModel()));
            add(languageMenu);

            ButtonGroup languageGroup = new ButtonGroup();
            // Walks the array returned by getLanguageActions. An empty array leaves the Language
            // menu present but without items.
            for (int i = 0; i < treeMapActions.getLanguageActions().length; i++) {
                LanguageAction languageAction = treeMapActions.getLanguageActions()[i];
                ToggleJRadioButtonMenuItem menuItem = new ToggleJRadioButtonMenuItem(languageAction);
                languageGroup.add(menuItem);
                languageMenu.add(menuItem);
            }
            languageMenu.setVisible(true);
        }

        // Layout
        if (treeMapActions.isExpertMode()) {
            JMenu layoutMenu = new JMenu(new NoAction("menu.layout.label", resources.getPropertiesModel()));
            add(layoutMenu);

            // Algorithms
            {
                JMenu subMenu = new JMenu(new NoAction("menu.algorithm.label", resources.getPropertiesModel()));

                // The ButtonGroup keeps one item checked on the menu side. The actions also set
                // their own checked state from the model's current choice.
                ButtonGroup group = new ButtonGroup();
                for (AlgorithmToggleAction action : treeMapActions.getAlgorithmActions()) {
                    ToggleJRadioButtonMenuItem menuItem = new ToggleJRadioButtonMenuItem(action);
                    group.add(menuItem);
                    subMenu.add(menuItem);
                }
                layoutMenu.add(subMenu);
            }

            // Aggregation
            {
                JMenu subMenu = new JMenu(new NoAction("menu.aggregation.label", resources.getPropertiesModel()));

                ButtonGroup group = new ButtonGroup();
                for (AggregationToggleAction action : treeMapActions.getAggregationActions()) {
                    ToggleJRadioButtonMenuItem menuItem = new ToggleJRadioButtonMenuItem(action);
                    group.add(menuItem);
                    subMenu.add(menuItem);
                }
                layoutMenu.add(subMenu);
            }

            // Nesting
            {
                JMenu subMenu = new JMenu(new NoAction("menu.nesting.label", resources.getPropertiesModel()));

                ButtonGroup group = new ButtonGroup();
                for (NestingToggleAction action : treeMapActions.getNestingActions()) {
                    ToggleJRadioButtonMenuItem menuItem = new ToggleJRadioButtonMenuItem(action);
                    group.add(menuItem);
                    subMenu.add(menuItem);
                }
                layoutMenu.add(subMenu);
            }

            // Labeling
            {
                JMenu subMenu = new JMenu(new NoAction("menu.labeling.label", resources.getPropertiesModel()));

                ButtonGroup group = new ButtonGroup();
                for (LabelingToggleAction action : treeMapActions.getLabelingActions()) {
                    ToggleJRadioButtonMenuItem menuItem = new ToggleJRadioButtonMenuItem(action);
                    group.add(menuItem);
                    subMenu.add(menuItem);
                }
                layoutMenu.add(subMenu);
            }

            // Scale
            {
                JMenu subMenu = new JMenu(new NoAction("menu.scale.label", resources.getPropertiesModel()));

                ButtonGroup group = new ButtonGroup();
                for (ScaleToggleAction action : treeMapActions.getScaleActions()) {
                    ToggleJRadioButtonMenuItem menuItem = new ToggleJRadioButtonMenuItem(action);
                    group.add(menuItem);
                    subMenu.add(menuItem);
                }
                layoutMenu.add(subMenu);
            }

            // Ordering
            {
                JMenu subMenu = new JMenu(new NoAction("menu.ordering.label", resources.getPropertiesModel()));

                ButtonGroup group = new ButtonGroup();
                for (OrderingToggleAction action : treeMapActions.getOrderingActions()) {
                    ToggleJRadioButtonMenuItem menuItem = new ToggleJRadioButtonMenuItem(action);
                    group.add(menuItem);
                    subMenu.add(menuItem);
                }
                layoutMenu.add(subMenu);
            }

            // Depth
            {
                JMenu subMenu = new JMenu(new NoAction("menu.depth.label", resources.getPropertiesModel()));

                ButtonGroup group = new ButtonGroup();
                for (DepthToggleAction action : treeMapActions.getDepthActions()) {
                    ToggleJRadioButtonMenuItem menuItem = new ToggleJRadioButtonMenuItem(action);
                    group.add(menuItem);
                    subMenu.add(menuItem);
                }
                layoutMenu.add(subMenu);
            }

        }

        // Options
        JMenu optionsMenu = new JMenu(new NoAction("menu.options.label", resources.getPropertiesModel()));
        add(optionsMenu);
        {
            JMenu subMenu = new JMenu(new NoAction("menu.algorithm.label", resources.getPropertiesModel()));

            ButtonGroup group = new ButtonGroup();
            // These items wrap the same AlgorithmToggleAction instances as the Layout menu, so in
            // expert mode both menus drive one shared set of actions.
            for (AlgorithmToggleAction action : treeMapActions.getAlgorithmActions()) {
                ToggleJRadioButtonMenuItem menuItem = new ToggleJRadioButtonMenuItem(action);
                group.add(menuItem);
                subMenu.add(menuItem);
            }
            optionsMenu.add(subMenu);
        }

        // Check-box items for two on/off toggles; the cushion one switches rendering between
        // cushion and flat.
        optionsMenu.add(new ToggleJCheckBoxMenuItem(treeMapActions.getAntialiasingToggleAction()));
        optionsMenu.add(new ToggleJCheckBoxMenuItem(treeMapActions.getCushionToggleAction()));

        if (advanced) {
            optionsMenu.add(new JSeparator());
            optionsMenu.add(new ToggleJCheckBoxMenuItem(treeMapActions.getShowLogoToggleAction()));
        }

        if (!viewer) {
            optionsMenu.add(new JSeparator());
            // The look-and-feel submenu is offered only outside viewer mode and receives parent as
            // its component.
            optionsMenu.add(new LookandFeelMenu(parent, LookAndFeelAction.SYNTHETICA_LOOK_AND_FEEL_ACTIONS));
        }
        if (advanced) {
            optionsMenu.add(new RenderingHintsMenu(renderingHints));
        }

        // Help
        JMenu helpMenu = new JMenu(new NoAction("menu.help.label", resources.getPropertiesModel()));
        add(helpMenu);
        // In viewer mode Help contains only the About entry.
        if (!viewer) {
            helpMenu.add(treeMapActions.getHelpAction());
            helpMenu.add(new JSeparator());
            // If getCheckForUpdateAction throws, both the update entry and the separator after it
            // are skipped, and building continues with the register entry.
            try {
                if (treeMapActions.getCheckForUpdateAction() != null) {
                    helpMenu.add(treeMapActions.getCheckForUpdateAction());
                }
                helpMenu.add(new JSeparator());
            } catch (NoClassDefFoundError e) {
                // ignore in case CheckForUpdateAction is not on classpath.
            }
            // Registration is optional like the update check: a null action adds nothing, but the
            // trailing separator is still added.
            if (treeMapActions.getRegisterAction() != null) {
                helpMenu.add(treeMapActions.getRegisterAction());
            }
            helpMenu.add(new JSeparator());
        }
        // About is the only Help entry added in every mode.
        helpMenu.add(treeMapActions.getAboutAction());
    }
}
