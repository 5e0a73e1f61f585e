/* Stand-in for the JIDE Application Framework GUIApplication: a main frame showing each document's
 * view in a tab (the selected one is the focused view), standard actions, lifecycle events, dialogs. */
package com.jidesoft.app.framework.gui;

import com.daltevex.resources.properties.PropertiesModel;
import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationLifecycleListener;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.HelpSource;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

public class GUIApplication {
    private final String name;
    private final ActionMap actionMap = new ActionMap();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final List<ApplicationLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<ApplicationLifecycleListener>();
    private final List<MenuBarCustomizer> menuBarCustomizers = new ArrayList<MenuBarCustomizer>();
    private final CrossPlatformApplicationUIManager uiManager = new CrossPlatformApplicationUIManager();
    private final JideTabbedPane tabs = new JideTabbedPane();
    private volatile DataView focusedView;
    private volatile JFrame frame;
    private HelpSource help;
    private BasicDataModelFactory factory;

    /**
     * @param name the main frame's title
     */
    public GUIApplication(String name) {
        this.name = name;
        tabs.setShowCloseButton(true);
        tabs.setShowCloseButtonOnTab(true);
        tabs.addChangeListener(e -> {
            DataView old = focusedView;
            focusedView = (DataView) tabs.getSelectedComponent();
            changes.firePropertyChange("focusedView", old, focusedView);
        });
        for (String key : new String[]{"print", "delete", "selectAll", "copy", "cut", "paste"}) {
            putAction(key, e -> {
                Action action = focusedView == null ? null : focusedView.getActionMap().get(key);
                if (action != null) {
                    action.actionPerformed(e);
                }
            });
        }
        putAction("exit", e -> exit());
        putAction("help", e -> {
            if (help != null) {
                help.openHelp(null);
            }
        });
        putAction("about", e -> ((StandardDialogRequest) uiManager.getDialogsUI().getQueuedDialogRequest("aboutDialog")).showDialog(frame));
    }

    /**
     * Puts an action named after the resource key "action.KEY.label" (key in lower case).
     */
    protected void putAction(String key, final ActionListener listener) {
        Action action = new AbstractAction(key) {
            public void actionPerformed(ActionEvent e) {
                listener.actionPerformed(e);
            }
        };
        ActionResourcesBinding.bind(action, "action." + key.toLowerCase() + ".label");
        actionMap.put(key, action);
    }

    /**
     * "open", "save", "saveAs", "exit", "help", "about", and "print", "delete", "selectAll",
     * "copy", "cut", "paste" running the focused view's same-named action.
     */
    public ActionMap getActionMap() {
        return actionMap;
    }

    /**
     * @return the main frame, null before run
     */
    public JFrame getRootWindow() {
        return frame;
    }

    public DataView getFocusedView() {
        return focusedView;
    }

    /**
     * "focusedView" is fired when another view, or none, gets focused.
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        changes.addPropertyChangeListener(property, listener);
    }

    public void addLifecycleListener(ApplicationLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void addMenuBarCustomizer(MenuBarCustomizer customizer) {
        menuBarCustomizers.add(customizer);
    }

    /**
     * Not used: this stand-in shows no tool bars (the program turns them off).
     */
    public void addToolBarCustomizer(ToolBarCustomizer customizer) {
    }

    /**
     * The factory newData uses (the last one added).
     */
    public void addDataModelFactory(BasicDataModelFactory factory) {
        this.factory = factory;
    }

    public void setHelp(HelpSource help) {
        this.help = help;
    }

    public CrossPlatformApplicationUIManager getApplicationUIManager() {
        return uiManager;
    }

    /**
     * Opens a document for the data model the factory makes of the data.
     */
    public DataModel newData(Object data) throws DataModelException {
        if (factory == null) {
            throw new DataModelException("No data model factory");
        }
        return openData(factory.createDataModel(data));
    }

    /**
     * Opens a data model's document: its data load in a background thread, then its view opens in
     * a new tab on the event thread. Other data go to newData.
     */
    public DataModel openData(Object data) throws DataModelException {
        if (!(data instanceof DataModel)) {
            return newData(data);
        }
        DataModel dataModel = (DataModel) data;
        new Thread(() -> {
            try {
                dataModel.openData();
                EventQueue.invokeLater(() -> {
                    try {
                        DataView view = getDataViewClass(dataModel).getDeclaredConstructor().newInstance();
                        view.application = this;
                        view.dataModel = dataModel;
                        view.initializeComponents();
                        view.updateView(dataModel);
                        tabs.addTab(dataModel.getName(), view);
                        tabs.setSelectedComponent(view);
                    } catch (Exception e) {
                        showError(e);
                    }
                });
            } catch (Exception e) {
                showError(e);
            }
        }, "Open " + dataModel.getName()).start();
        return dataModel;
    }

    protected Class<? extends DataView> getDataViewClass(DataModel dataModel) {
        return DataView.class;
    }

    /**
     * Gives the view another document (after Save As) and retitles its tab.
     */
    protected void setDataModel(DataView view, DataModel dataModel) {
        view.dataModel = dataModel;
        tabs.setTitleAt(tabs.indexOfComponent(view), dataModel.getName());
    }

    protected void showError(Exception e) {
        e.printStackTrace();
        EventQueue.invokeLater(() -> JOptionPane.showMessageDialog(frame, e.getMessage() != null ? e.getMessage() : e.toString(),
                name, JOptionPane.ERROR_MESSAGE));
    }

    /**
     * Fires opening, builds and shows the main frame on the event thread, fires opened and opens
     * each argument as a document. Not to be called on the event thread.
     */
    public void run(String[] args) {
        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(this);
        lifecycleListeners.forEach(l -> l.applicationOpening(event));
        try {
            EventQueue.invokeAndWait(this::createFrame);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        lifecycleListeners.forEach(l -> l.applicationOpened(event));
        for (String arg : args == null ? new String[0] : args) {
            try {
                openData(arg);
            } catch (DataModelException e) {
                showError(e);
            }
        }
    }

    private void createFrame() {
        frame = new JFrame(name);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        for (MenuBarCustomizer c : menuBarCustomizers) {
            JMenuBar bar = c.createMenuBar(this);
            frame.setJMenuBar(bar != null ? bar : frame.getJMenuBar());
        }
        frame.add(tabs);
        PropertiesModel p = Resources.getInstance(getClass()).getPropertiesModel();
        frame.setSize(intValue(p, "mainFrame.width", 800), intValue(p, "mainFrame.height", 600));
        frame.setLocationRelativeTo(null);
        if (intValue(p, "mainFrame.x", -1) >= 0 && intValue(p, "mainFrame.y", -1) >= 0) {
            frame.setLocation(intValue(p, "mainFrame.x", 0), intValue(p, "mainFrame.y", 0));
        }
        frame.setVisible(true);
    }

    private static int intValue(PropertiesModel properties, String key, int defaultValue) {
        Object value = properties == null ? null : properties.getValue(key);
        return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
    }

    /**
     * Fires closing (a veto keeps the application running), closes the frame, fires closed, exits.
     */
    private void exit() {
        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(this);
        try {
            for (ApplicationLifecycleListener listener : lifecycleListeners) {
                listener.applicationClosing(event);
            }
        } catch (ApplicationVetoException e) {
            return;
        }
        if (frame != null) {
            frame.dispose();
        }
        lifecycleListeners.forEach(l -> l.applicationClosed(event));
        System.exit(0);
    }
}
