/*
 * Adds two Boolean hide flags to the treemap settings and mirrors rendering, depth and both flags
 * into single selections created with the object. Each coordinate call builds a
 * SingleSelectionSettingsCoordinator whose get and set read and write the inherited property map.
 * The flags are stored before coordination, so get() already returns FALSE for them.
 */
package com.daltevex.treemap.v3.settings;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.treemap.Depth;
import com.daltevex.treemap.Rendering;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.treemap.v3.model.SingleSelectionSettingsCoordinator;

/** Treemap settings with single selections for rendering, depth and the two hide options. */
public class MTreeMapSettings extends TreeMapSettings {
    private final MutableSingleSelection<Rendering> renderingSelection = new MutableSingleSelection<Rendering>();
    private final MutableSingleSelection<Depth> depthSelection = new MutableSingleSelection<Depth>();
    private final MutableSingleSelection<Boolean> hideFilterResultsSelection = new MutableSingleSelection<Boolean>();
    private final MutableSingleSelection<Boolean> hideSearchResultsSelection = new MutableSingleSelection<Boolean>();

    /**
     * These sets fire through the inherited support before any listener can have been registered
     * on it, so the initial values reach nobody.
     */
    public MTreeMapSettings() {
        set("hideFilterResults", Boolean.FALSE);
        set("hideSearchResults", Boolean.FALSE);
        coordinate("rendering", renderingSelection);
        coordinate("depth", depthSelection);
        coordinate("hideFilterResults", hideFilterResultsSelection);
        coordinate("hideSearchResults", hideSearchResultsSelection);
    }

    /**
     * Unlike TreeMapFieldSettings.getSelection, these selections are fields made eagerly, so their
     * getters return them without locking.
     */
    private <T> void coordinate(final String property, MutableSingleSelection<T> selection) {
        new SingleSelectionSettingsCoordinator<T>(this, property, selection) {
            @SuppressWarnings("unchecked")
            public T get() {
                return (T) MTreeMapSettings.this.get(property);
            }

            public void set(T value) {
                MTreeMapSettings.this.set(property, value);
            }
        };
    }

    public MutableSingleSelection<Rendering> getRenderingSelection() {
        return renderingSelection;
    }

    public MutableSingleSelection<Depth> getDepthSelection() {
        return depthSelection;
    }

    public boolean isHideFilterResults() {
        // Unboxing meets no null through the public API, because the constructor stores FALSE and
        // the setter takes a primitive boolean.
        return (Boolean) get("hideFilterResults");
    }

    public void setHideFilterResults(boolean hide) {
        set("hideFilterResults", hide);
    }

    public MutableSingleSelection<Boolean> getHideFilterResultsSelection() {
        return hideFilterResultsSelection;
    }

    public boolean isHideSearchResults() {
        return (Boolean) get("hideSearchResults");
    }

    public void setHideSearchResults(boolean hide) {
        set("hideSearchResults", hide);
    }

    public MutableSingleSelection<Boolean> getHideSearchResultsSelection() {
        return hideSearchResultsSelection;
    }
}
