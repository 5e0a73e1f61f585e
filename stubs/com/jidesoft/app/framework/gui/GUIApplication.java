/* Stand-in for the JIDE Application Framework GUIApplication: main frame, a tab per document view (the selected one focused). */
package com.jidesoft.app.framework.gui;

import com.daltevex.resources.properties.PropertiesModel;
import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class GUIApplication {
    private final String name;
    private final ActionMap actionMap = new ActionMap();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final List<ApplicationLifecycleAdapter> lifecycleListeners = new ArrayList<ApplicationLifecycleAdapter>();
    private final CrossPlatformApplicationUIManager uiManager = new CrossPlatformApplicationUIManager();
    private final JideTabbedPane tabs = new JideTabbedPane();
    private volatile DataView focusedView;
    private volatile JFrame frame;
    private MenuBarCustomizer menuBarCustomizer;
    private HelpSource help;
    private BasicDataModelFactory factory;

    public GUIApplication(String name) {
        this.name = name;
        tabs.setShowCloseButton(true);
        tabs.setShowCloseButtonOnTab(true);
        tabs.addChangeListener(e -> {
            DataView old = focusedView;
            focusedView = (DataView) tabs.getSelectedComponent();
            changes.firePropertyChange("focusedView", old, focusedView);
        });
        putAction("print", e -> runViewAction("print", e));
        putAction("exit", e -> exit());
        putAction("help", e -> help.openHelp(null));
        putAction("about", e -> uiManager.getQueuedDialogRequest("aboutDialog").showDialog(frame));
    }

    // Puts an action labelled by the resource key "action.key.label".
    protected void putAction(String key, ActionListener listener) {
        Action action = new AbstractAction(key) {
            public void actionPerformed(ActionEvent e) {
                listener.actionPerformed(e);
            }
        };
        ActionResourcesBinding.bind(action, "action." + key.toLowerCase() + ".label");
        actionMap.put(key, action);
    }

    public ActionMap getActionMap() {
        return actionMap;
    }

    public JFrame getRootWindow() {
        return frame;
    }

    public DataView getFocusedView() {
        return focusedView;
    }

    // Runs the focused view's action of that name, if any.
    public void runViewAction(String key, ActionEvent e) {
        Action action = focusedView == null ? null : focusedView.getActionMap().get(key);
        if (action != null) {
            action.actionPerformed(e);
        }
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        changes.addPropertyChangeListener(property, listener);
    }

    public void addLifecycleListener(ApplicationLifecycleAdapter listener) {
        lifecycleListeners.add(listener);
    }

    public void addMenuBarCustomizer(MenuBarCustomizer customizer) {
        menuBarCustomizer = customizer;
    }

    // This stand-in shows no tool bars.
    public void addToolBarCustomizer(ToolBarCustomizer customizer) {
    }

    public void addDataModelFactory(BasicDataModelFactory factory) {
        this.factory = factory;
    }

    public void setHelp(HelpSource help) {
        this.help = help;
    }

    public CrossPlatformApplicationUIManager getApplicationUIManager() {
        return uiManager;
    }

    public DataModel newData(Object data) throws DataModelException {
        return openData(factory.createDataModel(data));
    }

    // Loads a data model in a background thread, then opens its view in a new tab. Other data go to newData.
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
        }).start();
        return dataModel;
    }

    protected Class<? extends DataView> getDataViewClass(DataModel dataModel) {
        return DataView.class;
    }

    // Gives the view another document (after Save As).
    protected void setDataModel(DataView view, DataModel dataModel) {
        view.dataModel = dataModel;
        tabs.setTitleAt(tabs.indexOfComponent(view), dataModel.getName());
    }

    protected void showError(Exception e) {
        e.printStackTrace();
        EventQueue.invokeLater(() -> JOptionPane.showMessageDialog(frame, e.getMessage() != null ? e.getMessage() : e.toString(),
                name, JOptionPane.ERROR_MESSAGE));
    }

    // Not to be called on the event thread.
    public void run(String[] args) {
        lifecycleListeners.forEach(l -> l.applicationOpening(new ApplicationLifecycleEvent(this)));
        try {
            EventQueue.invokeAndWait(this::createFrame);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
        if (menuBarCustomizer != null) {
            frame.setJMenuBar(menuBarCustomizer.createMenuBar(this));
        }
        frame.add(tabs);
        PropertiesModel p = Resources.getInstance(getClass()).getPropertiesModel();
        frame.setSize(intValue(p, "mainFrame.width", 800), intValue(p, "mainFrame.height", 600));
        int x = intValue(p, "mainFrame.x", -1);
        int y = intValue(p, "mainFrame.y", -1);
        if (x < 0 || y < 0) {
            frame.setLocationRelativeTo(null);
        } else {
            frame.setLocation(x, y);
        }
        frame.setVisible(true);
    }

    private static int intValue(PropertiesModel properties, String key, int defaultValue) {
        Object value = properties.getValue(key);
        return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
    }

    private void exit() {
        try {
            for (ApplicationLifecycleAdapter listener : lifecycleListeners) {
                listener.applicationClosing(new ApplicationLifecycleEvent(this));
            }
        } catch (ApplicationVetoException e) {
            return;
        }
        System.exit(0);
    }
}
