/*
 * Provides Italian labels for the actions, menus, tabs, search and filter controls and
 * registration dialog, plus window geometry, logo colours, look-and-feel name and server defaults,
 * as key and value rows. The single method returns this instance's array unchanged, so any caller
 * reads the entries straight from the field. Several values stay in English, among them the
 * directory, database, clipboard and update actions and many registration messages. The rows under
 * about.* match those in the fr and ja tables word for word.
 */
package com.daltevex.application.treemap.v3;

import java.awt.Color;

public class TreeMapResource_it extends TreeMapResource {

    /**
     * Two cells per row, key first, then value. Because the array holds Object, false is autoboxed
     * to Boolean and the coordinates are Integer objects. Callers therefore cast back from those
     * wrapper types. The table is built per instance, not shared between instances. The
     * geometry, logo, look-and-feel and server rows match the other
     * locale tables and must be kept in step with them.
     */
    private final Object[][] contents = new Object[][] {
            { "mainFrame.restoreOnStartup", false },
            { "mainFrame.x", -1 },
            { "mainFrame.y", -1 },
            { "mainFrame.width", DEFAULT_WIDTH },
            { "mainFrame.height", DEFAULT_HEIGHT },

            { "action.about.label", "Circa" },
            { "action.antialiasing.label", "Antialiasing" },
            { "action.cushion.label", "Cuscino" },
            { "action.exit.label", "Uscita" },
            { "action.help.label", "Contenuto" },
            { "action.open.label", "Aperto" },
            { "action.opendirectory.label", "Open Directory" },
            { "action.opendatabase.label", "Open Database" },
            { "action.reload.label", "Ricaricare" },
            { "action.save.label", "Salvare" },
            { "action.saveas.label", "Salva con nome" },
            { "action.importsettings.label", "Importa Impostazioni" },
            { "action.exportsettings.label", "Esporta Impostazioni" },
            { "action.preferences.lable", "Preferenze" },
            { "action.print.label", "Stampa" },
            { "action.copygraphics.label", "Copy to Clipboard" },
            { "action.update.label", "Check for Update" },

            { "menu.file.label", "File" },
            { "menu.online.label", "Open Online Data" },
            { "menu.language.label", "Lingua" },
            { "menu.options.label", "Opzioni" },
            { "menu.layout.label", "Layout" },
            { "menu.algorithm.label", "Algorithm" },
            { "menu.aggregation.label", "Aggregation" },
            { "menu.nesting.label", "Nesting" },
            { "menu.labeling.label", "Etichettatrici" },
            { "menu.scale.label", "Scale" },
            { "menu.ordering.label", "Ordering" },
            { "menu.depth.label", "Depth" },

            { "menu.help.label", "Aiuto" },

            { "tab.filters.label", "Filtri" },
            { "tab.details.label", "Dettagli" },
            { "tab.variables.label", "Variabili" },
            { "tab.layout.label", "Layout" },

            { "about.license", "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions." },
            { "about.thirdparty", "This product includes software used under license from third parties, including Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited. This product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. This product includes software developed by the Apache Software Foundation (http://www.apache.org/)." },
            { "about.copyright", "Copyright \u00a9 2005-2016 Example Corp. All Rights Reserved." },

            { "control.search.title", "Filtro attraverso la ricerca di valori" },
            { "control.search.keyword", "Parola chiave" },
            { "control.search.label", "Ricerca" },
            { "control.reset.label", "Reset" },
            { "control.display.title", "Controllare l'aspetto dei rettangoli" },
            { "control.layout.label", "Layout:" },
            { "control.groupby.label", "Gruppo di:" },
            { "control.label.label", "L'etichetta mostra:" },
            { "control.tooltip.label", "Tooltip:" },
            { "control.background.label", "Lo sfondo mostra:" },
            { "control.size.label", "Le dimensioni rappresentano:" },
            { "control.height.label", "L'altezza rappresentano:" },
            { "control.color.label", "Rappresentano il colore:" },
            { "control.rendering.label", "Rendering:" },
            { "control.filter.title", "Filtro con il dispositivo di scorrimento valori" },
            { "control.search.hide.label", "Nascondi valori filtrati attraverso la ricerca" },
            { "control.filter.hide.label", "Nascondi valori filtrati attraverso i cursori" },
            { "control.log.label", "Visualizzazione valori con scala logaritmica" },

            { "username", "" },
            { "licensekey", "" },
            { "action.register.label", "Registrati" },
            { "action.register.message", "To evaluate or purchase a commercial license, please visit http://www.vendor.example/" },
            { "action.register.note.label", "Assicurati di inserire sia il nome utente e la chiave di licenza esattamente come comunicato." },
            { "action.register.title", "Enter License Data" },
            { "action.register.panel.title", "License data" },
            { "action.register.ok.label", "Ok" },
            { "action.register.cancel.label", "Cancellare" },
            { "action.register.try.label", "Provare" },
            { "action.register.username.label", "User name" },
            { "action.register.key.label", "License key" },
            { "action.register.empty.key", "The key is empty" },
            { "action.register.empty.username", "The username is empty" },
            { "action.register.invalid.key", "The key is invalid" },
            { "action.register.invalid.length", "The length of the key is invalid" },
            { "action.register.expired", "The key has expired" },
            { "action.register.unknown.error", "Unknown error" },

            { "logo.macroColor", Color.darkGray },
            { "logo.focusColor", Color.white },

            { "lookandfeel", "synthetica-whitevision" },

            { "treemap.servers", "http://public.vendor.example/" },
    };

    /**
     * Unlike the fr table, this method is not final, so a subclass could return a different array.
     * The table comes from a field initializer, which runs after the superclass constructor. A
     * call to this method from within that constructor therefore returns null.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the live field rather than a copy. Modifying a row through the result alters
        // this instance's table for every later caller. Each new instance starts again from the
        // literal rows above.
        return contents;
    }

}
