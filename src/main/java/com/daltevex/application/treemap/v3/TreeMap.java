/*
 * Starts the treemap program. The static initializer installs the resource properties into the
 * framework's Resources before main runs. main sets the look and feel from the "lookandfeel"
 * property, parses and removes an optional leading -settings FILE pair, and runs the GUI
 * application on the remaining arguments.
 */
package com.daltevex.application.treemap.v3;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.jidesoft.app.framework.Resources;

import java.io.File;
import java.util.Arrays;

import nu.xom.Builder;
import nu.xom.Element;

// The program: TreeMap [-settings FILE] [document...]; the settings file (XML) applies to the first document.
public class TreeMap {
    private static final ApplicationModel APPLICATION_MODEL = new ApplicationModel("TreeMap", "3.0.0");
    private static final ResourcesModel RESOURCES_MODEL = new ResourcesModel("com.daltevex.application.treemap.v3.TreeMapResource", "com/daltevex/treemap");
    /**
     * Null unless -settings was given; other code reads it through getFileSettings.
     */
    private static Element fileSettings;

    static {
        Resources.getInstance(TreeMap.class).setPropertiesModel(RESOURCES_MODEL.getPropertiesModel());
    }

    public static void main(String[] args) throws Exception {
        LookAndFeelAction.setLookAndFeel(String.valueOf(RESOURCES_MODEL.getPropertiesModel().getValue("lookandfeel")));
        // At least two arguments are needed, so a lone "-settings" is passed on as a document
        // name.
        if (args.length > 1 && args[0].equals("-settings")) {
            fileSettings = new Builder().build(new File(args[1])).getRootElement();
            // For example, {"-settings", "s.xml", "a.tm"} leaves {"a.tm"}.
            args = Arrays.copyOfRange(args, 2, args.length);
        }
        new TreeMapGUIApplication(new TreeMap(), null).run(args);
    }

    public static ApplicationModel getApplicationModel() {
        return APPLICATION_MODEL;
    }

    public static ResourcesModel getResourcesModel() {
        return RESOURCES_MODEL;
    }

    public static Element getFileSettings() {
        return fileSettings;
    }
}
