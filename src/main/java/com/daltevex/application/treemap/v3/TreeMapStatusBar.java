/*
 * Builds the application's JIDE status bar in a single constructor pass. The constructor adds its
 * items left to right: progress item, path panel, logo view, memory item and resize grip. The
 * getters expose the progress item and path panel so other code can update them.
 */
package com.daltevex.application.treemap.v3;

import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.status.ProgressStatusBarItem;
import com.jidesoft.status.ResizeStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.daltevex.application.treemap.v3.presentation.implementation.PathPanel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.logo.Java2DLogoView;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.BorderFactory;

public class TreeMapStatusBar extends StatusBar {
    private Java2DLogoView logoView;
    private final ProgressStatusBarItem progressItem = new ProgressStatusBarItem();
    private final PathPanel pathPanel;

    public TreeMapStatusBar(Action action, ResourcesModel resourcesModel, RenderingHintsModel renderingHintsModel) {
        add(progressItem, "flexible");

        pathPanel = new PathPanel();
        // The "vary" constraint, unlike the "flexible" used for the other items, lets the path
        // panel take the width the other items leave over.
        add(pathPanel, "vary");

        // The logo view receives the action and the rendering-hints and properties models passed
        // into the constructor.
        logoView = new Java2DLogoView(action, renderingHintsModel, resourcesModel.getPropertiesModel());
        logoView.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        logoView.setPreferredSize(new Dimension(100, 100));
        add(logoView, "flexible");

        add(createMemoryItem(), "flexible");
        add(new ResizeStatusBarItem(), "flexible");
    }

    /**
     * Configures a memory indicator that also shows maximum memory and is fixed to a 100-pixel
     * preferred width.
     */
    private MemoryStatusBarItem createMemoryItem() {
        final MemoryStatusBarItem memoryStatusItem = new MemoryStatusBarItem();
       
        memoryStatusItem.setShowMaxMemory(true);
        memoryStatusItem.setGcIcon(null);

        memoryStatusItem.setPreferredWidth(100);

        return memoryStatusItem;
    }

    public PathPanel getPathPanel() {
        return pathPanel;
    }

    public void setLogoVisible(boolean visible) {
        logoView.setVisible(visible);
    }

    public ProgressStatusBarItem getProgress() {
        return progressItem;
    }
}
