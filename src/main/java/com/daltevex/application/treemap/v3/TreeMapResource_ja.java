package com.daltevex.application.treemap.v3;

import java.awt.Color;

/**
 * Unicode escapes are translated before the literals are parsed. Escaping a line terminator or a
 * double quote inside a string here would therefore end or break the literal instead of producing
 * that character, so new text should write those characters plainly. Several values mix escaped
 * text with plain ASCII. Some control labels end in an ordinary colon after escaped text, and the
 * register message ends in plain ASCII after its escaped part. The layout, tooltip and rendering
 * control labels stay entirely in English.
 */
public class TreeMapResource_ja extends TreeMapResource {

    /**
     * Each row is a two-cell pair: String key first, then a value of type Boolean, Integer, Color
     * or String. Readers must cast to the stored type. DEFAULT_WIDTH and DEFAULT_HEIGHT are
     * inherited. The geometry, logo, look-and-feel
     * and server rows are identical across the locale tables, so a change to one of them must be
     * repeated in each.
     */
    private final Object[][] contents = new Object[][] {
            { "mainFrame.restoreOnStartup", false },
            { "mainFrame.x", -1 },
            { "mainFrame.y", -1 },
            { "mainFrame.width", DEFAULT_WIDTH },
            { "mainFrame.height", DEFAULT_HEIGHT },

            { "action.about.label", "\u301c\u306b\u3064\u3044\u3066" },
            { "action.antialiasing.label", "\u30a2\u30f3\u30c1\u30a8\u30a4\u30ea\u30a2\u30b7\u30f3\u30b0" },
            { "action.cushion.label", "\u30af\u30c3\u30b7\u30e7\u30f3" },
            { "action.exit.label", "\u51fa\u53e3" },
            { "action.help.label", "\u5185\u5bb9" },
            { "action.open.label", "\u958b\u304f" },
            { "action.opendirectory.label", "Open Directory" },
            { "action.opendatabase.label", "Open Database" },
            { "action.reload.label", "\u30ea\u30ed\u30fc\u30c9" },
            { "action.save.label", "\u4fdd\u5b58\u3059\u308b" },
            { "action.saveas.label", "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58" },
            { "action.importsettings.label", "Import Settings" },
            { "action.exportsettings.label", "Export Settings" },
            { "action.preferences.lable", "\u74b0\u5883\u8a2d\u5b9a" },
            { "action.print.label", "\u5370\u5237" },
            { "action.copygraphics.label", "Copy to Clipboard" },
            { "action.update.label", "Check for Update" },

            { "menu.file.label", "\u30d5\u30a1\u30a4\u30eb" },
            { "menu.language.label", "\u8a00\u8a9e" },
            { "menu.options.label", "\u30aa\u30d7\u30b7\u30e7\u30f3" },
            { "menu.layout.label", "Layout" },
            { "menu.algorithm.label", "Algorithm" },
            { "menu.aggregation.label", "Aggregation" },
            { "menu.nesting.label", "Nesting" },
            { "menu.labeling.label", "Labeling" },
            { "menu.scale.label", "Scale" },
            { "menu.ordering.label", "Ordering" },
            { "menu.depth.label", "Depth" },
            { "menu.help.label", "\u30d8\u30eb\u30d7" },

            { "tab.filters.label", "Filters" },
            { "tab.details.label", "Details" },
            { "tab.variables.label", "Variables" },
            { "tab.layout.label", "Layout" },

            { "about.license", "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions." },
            { "about.thirdparty", "This product includes software used under license from third parties, including Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited. This product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. This product includes software developed by the Apache Software Foundation (http://www.apache.org/)." },
            { "about.copyright", "Copyright \u00a9 2005-2016 Example Corp. All Rights Reserved." },

            { "control.search.title", "\u30d5\u30a3\u30eb\u30bf\u30fc\u3092\u901a\u3057\u3066\u306e\u5024\u3092\u691c\u7d22" },
            { "control.search.keyword", "\u30ad\u30fc\u30ef\u30fc\u30c9" },
            { "control.search.label", "\u63a2\u3059" },
            { "control.reset.label", "\u30ea\u30bb\u30c3\u30c8" },
            { "control.display.title", "\u9577\u65b9\u5f62\u306e\u5916\u89b3\u3092\u5236\u5fa1\u3059\u308b" },
            { "control.layout.label", "Layout:" },
            { "control.groupby.label", "\u30b0\u30eb\u30fc\u30d7\u3092:" },
            { "control.label.label", "\u306e\u30e9\u30d9\u30eb\u3092\u793a\u3057:" },
            { "control.tooltip.label", "Tooltip:" },
            { "control.background.label", "\u80cc\u666f\u3092\u793a\u3057\u3066\u3044\u307e\u3059:" },
            { "control.size.label", "\u306e\u5927\u304d\u3055\u3092\u8868\u3059:" },
            { "control.height.label", "\u9ad8\u3055\u3092\u8868\u3059:" },
            { "control.color.label", "\u306e\u8272\u3092\u8868\u3059:" },
            { "control.rendering.label", "Rendering:" },
            { "control.filter.title", "\u30d5\u30a3\u30eb\u30bf\u306b\u306f\u3001\u30b9\u30e9\u30a4\u30c0\u306e\u5024" },
            { "control.search.hide.label", "\u30d5\u30a3\u30eb\u30bf\u30ea\u30f3\u30b0\u3092\u975e\u8868\u793a\u306b\u5024\u3092\u691c\u7d22" },
            { "control.filter.hide.label", "\u30b9\u30e9\u30a4\u30c0\u30fc\u3092\u975e\u8868\u793a\u306b\u5024\u3092\u30d5\u30a3\u30eb\u30bf\u30ea\u30f3\u30b0" },
            { "control.log.label", "\u30c7\u30a3\u30b9\u30d7\u30ec\u30a4\u306e\u5024\u3092\u5bfe\u6570\u76ee\u76db" },

            { "username", "" },
            { "licensekey", "" },
            { "action.register.label", "\u767b\u9332" },
            { "action.register.message", "\u5546\u7528\u30e9\u30a4\u30bb\u30f3\u30b9\u3092\u8cfc\u5165\u3057\u3066\u3001\u4e0b\u8a18\u3092\u3054\u89a7\u304f\u3060\u3055\u3044 http://www.vendor.example/" },
            { "action.register.note.label", "\u30e6\u30fc\u30b6\u30fc\u540d\u3068\u30e9\u30a4\u30bb\u30f3\u30b9\u30ad\u30fc\u3092\u6b63\u78ba\u306b\u4f1d\u9054\u3055\u306e\u4e21\u65b9\u3092\u5165\u529b\u3059\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
            { "action.register.title", "\u30e9\u30a4\u30bb\u30f3\u30b9\u30c7\u30fc\u30bf\u3092\u5165\u529b" },
            { "action.register.panel.title", "\u30e9\u30a4\u30bb\u30f3\u30b9\u30c7\u30fc\u30bf" },
            { "action.register.ok.label", "Ok" },
            { "action.register.cancel.label", "\u30ad\u30e3\u30f3\u30bb\u30eb" },
            { "action.register.try.label", "\u6311\u6226\u3059\u308b" },
            { "action.register.username.label", "User name" },
            { "action.register.key.label", "License key" },
            { "action.register.empty.key", "The key is empty" },
            { "action.register.empty.username", "The username is empty" },
            { "action.register.invalid.key", "The key is invalid" },
            { "action.register.invalid.length", "The length of the key is invalid" },
            { "action.register.expired", "The key has expired" },
            { "action.register.unknown.error", "\u4e0d\u660e\u306a\u30a8\u30e9\u30fc\u304c\u767a\u751f" },

            { "logo.macroColor", Color.darkGray },
            { "logo.focusColor", Color.white },

            { "lookandfeel", "synthetica-whitevision" },

            { "treemap.servers", "http://public.vendor.example/" },
    };

    /**
     * This method is not final, unlike its fr counterpart, so a subclass may return another table.
     * The contents field is assigned by its initializer only after the superclass constructor
     * completes. If that constructor called this method, it would receive null rather than the
     * Japanese rows.
     */
    @Override
    protected Object[][] getContents() {
        // Hands out the field itself, so the result and this instance's table are one and the same
        // array. Any write through it shows up in every later call on this instance, while other
        // instances keep their own freshly built copy of the rows.
        return contents;
    }

}
