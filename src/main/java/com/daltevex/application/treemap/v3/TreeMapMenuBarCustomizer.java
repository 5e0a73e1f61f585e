/*
 * Builds the framework's menu bar. It creates a TreeMapActionsModel and a TreeMapMenuBar that
 * share one RenderingHintsModel. If the application's ActionMap has a "preferences" action, that
 * action is labeled from the resources and appended, after a separator, to the Options menu;
 * otherwise the bar is returned as built.
 */
package com.daltevex.application.treemap.v3;

import com.daltevex.application.treemap.v3.action.TreeMapActionsModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.action.AbstractMAction;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MenuBarCustomizer;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Builds the treemap menu bar (more menus with treemap.advanced, treemap.expert); Preferences ends Options.
 */
public class TreeMapMenuBarCustomizer implements MenuBarCustomizer {
    private final TreeMapGUIApplication app;
    private final ResourcesModel resources;

    public TreeMapMenuBarCustomizer(TreeMapGUIApplication app, ResourcesModel resources) {
        this.app = app;
        this.resources = resources;
    }

    public JMenuBar createMenuBar(GUIApplication application) {
        RenderingHintsModel renderingHints = RenderingHintsModel.getInstance();
        // Boolean.getBoolean is true only when the system property (here treemap.expert, below
        // treemap.advanced) is set to "true", ignoring case; when it is unset or has any other
        // value, the plain mode is used.
        TreeMapActionsModel actions = new TreeMapActionsModel(app, resources, Boolean.getBoolean("treemap.expert"), renderingHints);
        TreeMapMenuBar bar = new TreeMapMenuBar(false, actions, app.getRootWindow(), resources, Boolean.getBoolean("treemap.advanced"), renderingHints);
        Action preferences = app.getActionMap().get("preferences");
        if (preferences != null) {
            // The resource key is spelled "lable" exactly as in TreeMapResource, so changing one
            // means changing the other.
            AbstractMAction.bindName(preferences, "Preferences", "action.preferences.lable", true, resources.getPropertiesModel());
            // Options comes just before Help.
            JMenu options = bar.getMenu(bar.getMenuCount() - 2);
            // The menu index relies on Help being the last menu: with five menus, for example,
            // Options is menu 3.
            options.addSeparator();
            options.add(preferences);
        }
        return bar;
    }
}
