/*
 * Supplies the French labels, together with the window, logo, look-and-feel and server defaults,
 * as rows of a key and a value. Each instance builds its own array when it is created. The class's
 * single method hands that same array to whoever calls it. The keys largely match the other locale
 * tables, but not entirely: this table has a menu.online.label row, and the ja table has none.
 * Labels for actions, menus, tabs, search and filter controls and the registration dialog all live
 * in the one array, grouped by key prefix.
 */
package com.daltevex.application.treemap.v3;

import java.awt.Color;

public class TreeMapResource_fr extends TreeMapResource {

    /**
     * Each row holds exactly two cells: the String key, then its value. Values have mixed types
     * (Boolean, Integer, Color, String), so a reader must cast to the type stored under that key.
     * DEFAULT_WIDTH and DEFAULT_HEIGHT are inherited. The window, logo,
     * look-and-feel and server rows are identical in all four tables, so changing one of these
     * defaults means editing every table.
     */
    private final Object[][] contents = new Object[][] {
            { "mainFrame.restoreOnStartup", false },
            { "mainFrame.x", -1 },
            { "mainFrame.y", -1 },
            { "mainFrame.width", DEFAULT_WIDTH },
            { "mainFrame.height", DEFAULT_HEIGHT },

            { "action.about.label", "A propos de"},
            { "action.antialiasing.label", "Lissage" },
            { "action.cushion.label", "Coussins" },
            { "action.exit.label", "Sortir" },
            { "action.help.label", "Sommaire" },
            { "action.open.label", "Charger" },
            { "action.opendirectory.label", "Charger répertoire" },
            { "action.opendatabase.label", "Charger base de données" },
            { "action.reload.label", "Recharger" },
            { "action.save.label", "Enregistrer" },
            { "action.saveas.label", "Enregistrer sous" },
            { "action.importsettings.label", "Importer les réglages" },
            { "action.exportsettings.label", "Exporter les réglages" },
            { "action.preferences.lable", "Préférences" },
            { "action.print.label", "Imprimer écran" },
            { "action.copygraphics.label", "Copie dans le presse-papiers" },
            { "action.update.label", "Vérifier les mises à jour" },

            { "menu.file.label", "Fichier" },
            { "menu.online.label", "Charger données" }, 
            { "menu.language.label", "Langue"},
            { "menu.options.label", "Options" },
            { "menu.layout.label", "Agencement" },
            { "menu.algorithm.label", "Algorithme" },
            { "menu.aggregation.label", "Agrégation" },
            { "menu.nesting.label", "Imbrication" },
            { "menu.labeling.label", "Etiquetage" },
            { "menu.scale.label", "Échelle" },
            { "menu.ordering.label", "Ordre" },
            { "menu.depth.label", "Profondeur" },
            { "menu.help.label", "Aide" },

            { "tab.filters.label", "Filtres" },
            { "tab.details.label", "Détails" },
            { "tab.variables.label", "Variables" },
            { "tab.layout.label", "Agencement" },

            { "about.license", "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions." },
            { "about.thirdparty", "This product includes software used under license from third parties, including Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited. This product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. This product includes software developed by the Apache Software Foundation (http://www.apache.org/)." },
            { "about.copyright", "Copyright \u00a9 2005-2016 Example Corp. All Rights Reserved." },

            { "control.search.title", "Filtrer via la recherche de valeurs" },
            { "control.search.keyword", "Mot clé" },
            { "control.search.label", "Chercher" },
            { "control.reset.label", "Réinitialiser" },
            { "control.display.title", "Ajuster l'aspect des rectangles" },
            { "control.layout.label", "Agencement:" },
            { "control.groupby.label", "Grouper par:" },
            { "control.label.label", "Labels:" },
            { "control.tooltip.label", "Infobulle:" },
            { "control.background.label", "L'arrière plan montre:" },
            { "control.size.label", "Grandeur:" },
            { "control.height.label", "Hauteur:" },
            { "control.color.label", "Couleur:" },
            { "control.rendering.label", "Rendu:" },
            { "control.filter.title", "Filtrer avec les valeurs des glissoires" },
            { "control.search.hide.label", "Cacher les valeurs filtrés durant la recherche" },
            { "control.filter.hide.label", "Cacher les valeurs filtrés à l'aide des glissoires" },
            { "control.log.label", "Afficher avec une échelle logarithmique" },
            
            { "username", "" },
            { "licensekey", "" },
            { "action.register.label", "Enregistrement" },
            { "action.register.message", "Pour évaluer ou acheter une license commerciale, veuillez visiter http://www.vendor.example/" },
            { "action.register.note.label", "Veuilliez entrer le nom d'utilisateur et la clé de licence exactement comme communiqué." },
            { "action.register.title", "Enterer les données de la license" },
            { "action.register.panel.title", "Données de la license" },
            { "action.register.ok.label", "Ok" },
            { "action.register.cancel.label", "Annuler" },
            { "action.register.try.label", "Essayer" },
            { "action.register.username.label", "Nom d'utilisateur" },
            { "action.register.key.label", "Clé" },
            { "action.register.empty.key", "La clé est vide" },
            { "action.register.empty.username", "Le nom d'utilisateur est vide" },
            { "action.register.invalid.key", "Der clé n'est pas valide" },
            { "action.register.invalid.length", "La longueur de la clé n'est pas valide" },
            { "action.register.expired", "La clé a expirée" },
            { "action.register.unknown.error", "Erreur inconnue" },

            { "logo.macroColor", Color.darkGray },
            { "logo.focusColor", Color.white },

            { "lookandfeel", "synthetica-whitevision" },

            { "treemap.servers", "http://public.vendor.example/" },
    };

    /**
     * This method is final, so a subclass of this class cannot substitute another table; the it,
     * ja and pt_BR classes leave it overridable. The contents field is set by its initializer, and
     * that runs only after the superclass constructor has returned. A call made from inside that
     * constructor would therefore see null instead of the table.
     */
    @Override
    protected final Object[][] getContents() {
        // Returns the field itself, not a copy, so every caller shares one array for this
        // instance. Writing into a row through the result changes what all later calls on the same
        // instance return. A new instance rebuilds the table from the literal rows, so such a
        // change does not reach other instances.
        return contents;
    }

}
