/*
 * Supplies the base values of the treemap resource bundle that TreeMap names: the main frame's
 * position and size, labels for actions, menus, tabs and controls, the about texts, the license
 * dialog texts, the logo colors, the look and feel name and the server list. ListResourceBundle
 * looks up values by key in getContents. Values keep their Java types (Boolean, Integer, Color or
 * String), so readers must cast to the type stored here.
 */
package com.daltevex.application.treemap.v3;

import java.awt.Color;
import java.util.ListResourceBundle;

/**
 * English base table; the locale tables extend it and fall back to it for keys they lack.
 */
public class TreeMapResource extends ListResourceBundle {
    /**
     * Protected so that subclass tables can reuse the same default width and height instead of
     * repeating the numbers.
     */
    protected static final Integer DEFAULT_WIDTH = 1000;
    protected static final Integer DEFAULT_HEIGHT = 700;

    /**
     * Each row is a {key, value} pair, and keys must be unique within the table. Some keys are
     * read by code outside the bundle under these exact spellings, for example "lookandfeel" by
     * TreeMap.main and "action.preferences.lable" by TreeMapMenuBarCustomizer, so renaming a key
     * here breaks those lookups.
     */
    private final Object[][] contents = {
        { "mainFrame.restoreOnStartup", false },
        { "mainFrame.x", -1 },
        { "mainFrame.y", -1 },
        { "mainFrame.width", DEFAULT_WIDTH },
        { "mainFrame.height", DEFAULT_HEIGHT },

        { "action.about.label", "About" },
        { "action.antialiasing.label", "Antialiasing" },
        { "action.cushion.label", "Cushion" },
        { "action.exit.label", "Exit" },
        { "action.help.label", "Contents" },
        { "action.open.label", "Open" },
        { "action.opendirectory.label", "Open Directory" },
        { "action.opendatabase.label", "Open Database" },
        { "action.reload.label", "Reload" },
        { "action.save.label", "Save" },
        { "action.saveas.label", "Save As" },
        { "action.exportgraphics.label", "Export Graphics" },
        { "action.exportdata.label", "Export Data" },
        { "action.importsettings.label", "Import Settings" },
        { "action.exportsettings.label", "Export Settings" },
        { "action.preferences.lable", "Preferences" },
        { "action.print.label", "Print" },
        { "action.copygraphics.label", "Copy to Clipboard" },
        { "action.update.label", "Check for Update" },

        { "menu.file.label", "File" },
        { "menu.online.label", "Online Data" },
        { "menu.language.label", "Language" },
        { "menu.options.label", "Options" },
        { "menu.layout.label", "Layout" },
        { "menu.algorithm.label", "Algorithm" },
        { "menu.aggregation.label", "Aggregation" },
        { "menu.nesting.label", "Nesting" },
        { "menu.labeling.label", "Labeling" },
        { "menu.scale.label", "Scale" },
        { "menu.ordering.label", "Ordering" },
        { "menu.depth.label", "Depth" },
        { "menu.help.label", "Help" },

        { "tab.filters.label", "Filters" },
        { "tab.details.label", "Details" },
        { "tab.variables.label", "Variables" },
        { "tab.layout.label", "Layout" },

        { "about.license", "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions." },
        { "about.thirdparty", "This product includes software used under license from third parties." },
        { "about.copyright", "Copyright \u00a9 2005-2016 Example Corp. All Rights Reserved." },

        { "control.search.title", "Filter by searching values" },
        { "control.search.keyword", "Keyword" },
        { "control.search.label", "Search" },
        { "control.reset.label", "Reset" },
        { "control.display.title", "Adjust the look of the rectangles" },
        { "control.layout.label", "Layout:" },
        { "control.groupby.label", "Group by:" },
        { "control.label.label", "Label:" },
        { "control.tooltip.label", "Tooltip:" },
        { "control.background.label", "Background shows:" },
        { "control.size.label", "Size:" },
        { "control.height.label", "Height:" },
        { "control.color.label", "Color:" },
        { "control.rendering.label", "Rendering:" },
        { "control.filter.title", "Filter with the sliders' ranges" },
        { "control.search.hide.label", "Hide values filtered by the search" },
        { "control.filter.hide.label", "Hide values filtered by the sliders" },
        { "control.log.label", "Show on a logarithmic scale" },

        { "username", "" },
        { "licensekey", "" },
        { "action.register.label", "Register" },
        { "action.register.message", "To evaluate or buy a commercial license, please visit http://www.vendor.example/" },
        { "action.register.note.label", "Please enter the username and license key exactly as sent to you." },
        { "action.register.title", "Enter License Data" },
        { "action.register.panel.title", "License Data" },
        { "action.register.ok.label", "Ok" },
        { "action.register.cancel.label", "Cancel" },
        { "action.register.try.label", "Try" },
        { "action.register.username.label", "Username" },
        { "action.register.key.label", "Key" },
        { "action.register.empty.key", "The key is empty" },
        { "action.register.empty.username", "The username is empty" },
        { "action.register.invalid.key", "The key is not valid" },
        { "action.register.invalid.length", "The key length is not valid" },
        { "action.register.expired", "The key has expired" },
        { "action.register.unknown.error", "Unknown error" },

        { "logo.macroColor", Color.darkGray },
        { "logo.focusColor", Color.white },

        { "lookandfeel", "synthetica-whitevision" },

        { "treemap.servers", "http://public.vendor.example/" },
    };

    /**
     * ListResourceBundle calls this to build its key lookup, so every key and value must already
     * be in place in the array.
     */
    @Override
    protected Object[][] getContents() {
        // The same array instance is returned on every call.
        return contents;
    }
}
