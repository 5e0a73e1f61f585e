package com.daltevex.application.treemap.v3;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.jidesoft.app.framework.Resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nu.xom.Builder;
import nu.xom.Element;

/**
 * The program: {@code TreeMap [-settings FILE] [document...]}; the settings file (XML) applies to the
 * first document.
 */
public class TreeMap {
    private static final ApplicationModel APPLICATION_MODEL = new ApplicationModel("TreeMap", "3.0.0");
    private static final ResourcesModel RESOURCES_MODEL = new ResourcesModel("com.daltevex.application.treemap.v3.TreeMapResource", "com/daltevex/treemap");
    private static Element fileSettings;

    static {
        Resources.getInstance(TreeMap.class).setPropertiesModel(RESOURCES_MODEL.getPropertiesModel());
    }

    public static void main(String[] args) throws Exception {
        LookAndFeelAction.setLookAndFeel(String.valueOf(RESOURCES_MODEL.getPropertiesModel().getValue("lookandfeel")));
        List<String> rest = new ArrayList<String>(Arrays.asList(args));
        int i = rest.indexOf("-settings");
        if (i >= 0 && i + 1 < rest.size()) {
            fileSettings = new Builder().build(new File(rest.remove(i + 1))).getRootElement();
            rest.remove(i);
        }
        new TreeMapGUIApplication(new TreeMap(), null).run(rest.toArray(new String[0]));
    }

    public static ApplicationModel getApplicationModel() {
        return APPLICATION_MODEL;
    }

    public static ResourcesModel getResourcesModel() {
        return RESOURCES_MODEL;
    }

    /**
     * @return the root element of the "-settings" file, null without one
     */
    public static Element getFileSettings() {
        return fileSettings;
    }
}
