/*
 * Builds the treemap desktop application on a file-based application framework. The constructor
 * maps the native treemap format, plus an import format for each other format from
 * DataSourceFactory, to TreeMapDataView. It then sets up platform UI, actions, menus, toolbars,
 * help, splash and about, preferences, and a closing hook. newData and openData load URL input
 * through a DataSource into a DefaultCalculatedMTreeMapModel, wrapped in a FileDataModel; other
 * input goes to the base class. run and open share the args and running fields under the instance
 * lock, so a file named before run starts is opened by run itself.
 */
package com.daltevex.application.treemap.v3;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DialogAdapter;
import com.jidesoft.app.framework.gui.DialogEvent;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.FileDialogRequestHandler;
import com.jidesoft.app.framework.gui.OSApplicationCustomizer;
import com.jidesoft.app.framework.gui.PreferencesDialogRequest;
import com.jidesoft.app.framework.gui.StandardDialogRequest;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;
import com.daltevex.application.VersionModel;
import com.daltevex.application.treemap.v3.file.ImportFileFormat;
import com.daltevex.application.treemap.v3.file.TreeMapFileFormat;
import com.daltevex.application.treemap.v3.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.application.treemap.v3.view.TreeMapDataView;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.jdaf.DataViewPaneAction;
import com.daltevex.jdaf.MFileBasedApplication;
import com.daltevex.jdaf.Splash;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.registration.LicenseHelper;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.util.swing.window.AboutPanel;
import com.daltevex.util.swing.window.SplashPanel;
import com.daltevex.util.update.CheckForUpdateAction;
import com.daltevex.util.update.NewUpdateAction;
import com.daltevex.util.update.NoUpdateAction;
import com.daltevex.util.update.UpdateAction;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.SQLException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

public class TreeMapGUIApplication extends MFileBasedApplication {

    /**
     * Owning application object; it supplies the resources model, properties and file settings
     * used throughout.
     */
    private final TreeMap treeMap;
    /**
     * Set through setArgs, or by open before run starts; when non-null, run uses it in place of
     * its own parameter.
     */
    private String[] args;
    /**
     * Becomes true when run starts; open reads it to choose between opening at once and storing
     * the path as args.
     */
    private boolean running = false;

    /**
     * Native treemap format; getFileFormat returns it, so the FileDataModels built in newData and
     * openData use it.
     */
    public final TreeMapFileFormat fileFormat;

    public TreeMapGUIApplication(final TreeMap treeMap, Action helpAction) {
        super(TreeMap.getApplicationModel(), helpAction);

        this.treeMap = treeMap;

        // Linkage errors and runtime exceptions from the launcher integration are ignored, so
        // construction goes on without it.
        try {
            LauncherHelper.install(this);
        } catch (UnsatisfiedLinkError e) {
        } catch (NoClassDefFoundError e) {
        } catch (RuntimeException e) {
        }

        getFileHandlingFeature().setAllowFormatChanges(true);

        // getDialogParent returns the root window, so dialogs this format opens belong to the main
        // frame; each import format below does the same.
        fileFormat = new TreeMapFileFormat(DataSourceFactory.getTreeMapDataFormat(), TreeMap.getApplicationModel()) {
            protected Component getDialogParent() {
                return TreeMapGUIApplication.this.getRootWindow();
            }
        };
        addFileMapping(fileFormat, TreeMapDataView.class);
        // The native format is skipped by identity because it was mapped just above. A format
        // whose import mapping throws is logged, and the loop goes on to the rest.
        for (FileURLDataFormat format : DataSourceFactory.getDataFormats()) {
            try {
                if (format != DataSourceFactory.getTreeMapDataFormat()) {
                    addFileMapping(new ImportFileFormat(format) {
                        protected Component getDialogParent() {
                            return TreeMapGUIApplication.this.getRootWindow();
                        }
                    }, TreeMapDataView.class);
                }
            } catch (Throwable e) {
                Logging.getInstance().process(e);
            }
        }

        // A DataModel passed in, such as the FileDataModel built in newData and openData, is
        // returned as it is instead of being wrapped in a new BasicDataModel.
        addDataModelFactory(new BasicDataModelFactory(BasicDataModel.class) {
            public DataModel createDataModel(Object o) throws DataModelException {
                if (o instanceof DataModel) {
                    return (DataModel) o;
                } else {
                    return super.createDataModel(o);
                }
            }
        });

        // Each setup step has its own try block, so a failing step is logged and the later steps
        // still run.
        try {
            customizePlatformUI();
        } catch (Throwable e) {
            Logging.getInstance().process(e);
        }

        try {
            installActions(getActionMap());
        } catch (Throwable e) {
            Logging.getInstance().process(e);
        }

        try {
            addMenuBarCustomizer(new TreeMapMenuBarCustomizer(this, treeMap.getResourcesModel()));
        } catch (Throwable e) {
            Logging.getInstance().process(e);
        }

        try {
            addToolBarCustomizer(new TreeMapToolBarCustomizer());
        } catch (Throwable e) {
            Logging.getInstance().process(e);
        }

        try {
            // A null applet context makes TreeMapHelpSource open the page through the browser
            // action.
            setHelp(new TreeMapHelpSource("http://www.product.example/documentation/", null));
        } catch (Throwable e) {
            Logging.getInstance().process(e);
        }

        try {
            // installSplashAndAbout only checks this image for null, to decide whether to
            // configure the about dialog.
            installSplashAndAbout(new ImageIcon(treeMap.getResourcesModel().getUrl("splash.jpg")).getImage());
        } catch (Throwable e) {
            Logging.getInstance().process(e);
        }

        try {
            installPreferences(treeMap.getResourcesModel());
        } catch (Throwable e) {
            Logging.getInstance().process(e);
        }

        try {
            addLifecycleListener(new ApplicationLifecycleAdapter() {
                @Override
                public void applicationClosing(ApplicationLifecycleEvent event) throws ApplicationVetoException {
                    ResourcesModel resources = treeMap.getResourcesModel();
                    resources.getPropertiesModel().setValue("lookandfeel", LookAndFeelAction.getCurrentLookAndFeelName());
                    resources.savePreferences();
                }
            });
        } catch (Throwable e) {
            Logging.getInstance().process(e);
        }
    }

    @Override
    public TreeMapFileFormat getFileFormat() {
        return fileFormat;
    }

    private void customizePlatformUI() {
        new OSApplicationCustomizer() {
            // Cross-platform, Gnome and Windows XP UIs turn toolbars off; all four use Swing file
            // choosers instead of AWT file dialogs.
            public void customizeApplication(CrossPlatformApplicationUIManager uiManager) {
                uiManager.getToolBarsUI().setUsesToolBars(false);
                ((FileDialogRequestHandler) uiManager.getDialogsUI().getDialogHandler(FileDialogRequest.class)).setUseAWTFileDialogs(false);
            }

            public void customizeApplication(LinuxGnomeApplicationUIManager uiManager) {
                uiManager.getToolBarsUI().setUsesToolBars(false);
                ((FileDialogRequestHandler) uiManager.getDialogsUI().getDialogHandler(FileDialogRequest.class)).setUseAWTFileDialogs(false);
            }

            // On Mac OS X only the file dialog setting is changed; the toolbar setting is left as
            // the framework sets it.
            public void customizeApplication(MacOSXApplicationUIManager uiManager) {
                ((FileDialogRequestHandler) uiManager.getDialogsUI().getDialogHandler(FileDialogRequest.class)).setUseAWTFileDialogs(false);
            }

            public void customizeApplication(WindowsXPApplicationUIManager uiManager) {
                uiManager.getToolBarsUI().setUsesToolBars(false);
                ((FileDialogRequestHandler) uiManager.getDialogsUI().getDialogHandler(FileDialogRequest.class)).setUseAWTFileDialogs(false);
            }
        }.customize(this);
    }

    private void installSplashAndAbout(Image icon) {
        final ResourcesModel resourcesModel = treeMap.getResourcesModel();
        addLifecycleListener(
            new Splash(
                new SplashPanel(resourcesModel, "splash.jpg", TreeMap.getApplicationModel(), true), 2000
            )

        );

        // The splash is installed in every case; the about dialog is configured only when an image
        // was given.
        if (icon != null) {
            final AboutPanel panel = new AboutPanel(resourcesModel, "about.jpg", TreeMap.getApplicationModel());
            // Fetches the framework's queued request named "aboutDialog" and gives it the
            // undecorated about panel as content.
            final StandardDialogRequest dialog = (StandardDialogRequest) getApplicationUIManager().getDialogsUI().getQueuedDialogRequest("aboutDialog");
            dialog.setUseWindowDecorations(false);
            dialog.setContentComponent(panel);

            dialog.setDialogListener(
                new DialogAdapter() {
                    // Runs on each showing: clears the content pane border and rebinds the panel's
                    // listener, so that it hides and disposes the dialog being shown.
                    public void dialogShowing(DialogEvent e) {
                        final JDialog dialog = (JDialog) e.getDialog();
                        final JPanel contentPane = (JPanel) dialog.getContentPane();
                        contentPane.setBorder(null);
                        panel.setActionListener(
                            new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    dialog.setVisible(false);
                                    dialog.dispose();
                                }
                            }
                        );
                    }
                }
            );
        }
    }

    private void installPreferences(ResourcesModel resourcesModel) {
        PreferencesDialogRequest.installPreferences(this, new ServerPreferencesPane(resourcesModel));
    }

    private void installActions(ActionMap am) {
        // Converters are installed before any action is added to the map.
        ActionResourcesBinding.installActionConverters(Resources.getInstance(TreeMapGUIApplication.class), TreeMapGUIApplication.class);
        // Each data-view action is an empty anonymous subclass, named by its own map key.
        am.put("action.exportgraphics.label", new DataViewPaneAction("action.exportgraphics.label") {
        });

        am.put("action.exportdata.label", new DataViewPaneAction("action.exportdata.label") {
        });

        am.put("importSettings", new DataViewPaneAction("importSettings") {
        });

        am.put("exportSettings", new DataViewPaneAction("exportSettings") {
        });

        am.put("exportToClipboard", new DataViewPaneAction("exportToClipboard") {
        });

        am.put("reload", new DataViewPaneAction("reload") {
        });

        // Drops the framework's default new, delete, editing and preferences actions from the map.
        am.remove("new");
        am.remove("delete");
        am.remove("selectAll");
        am.remove("copy");
        am.remove("cut");
        am.remove("paste");
        am.remove("preferences");

        // License data is loaded from the properties before LicenseHelper checks it, and only then
        // is the action registered as "register".
        final RegisterAction action = new RegisterAction(TreeMap.getApplicationModel());
        action.loadLicenseData(treeMap.getResourcesModel().getPropertiesModel());
        action.setResourcesModel(treeMap.getResourcesModel());
        LicenseHelper.checkLicenseData(TreeMap.getApplicationModel(), action, null);
        am.put("register", action);

        // Two update checkers read the same feed. The one registered as "update" is built with
        // false and uses a NoUpdateAction when nothing is found; the other is built with true and
        // runs once at startup.
        try {
            final VersionModel model = TreeMap.getApplicationModel().getVersionModel();
            PropertiesModel properties = getApp().getResourcesModel().getPropertiesModel();
            final CheckForUpdateAction checkAction = new CheckForUpdateAction(
                "http://www.product.example/installers/updates.xml",
                model, false, properties
            );
            UpdateAction updateAction = new UpdateAction("699");

            checkAction.setUpdateAction(updateAction);
            checkAction.setNoUpdateAction(new NoUpdateAction(null));
            am.put("update", checkAction);

            final CheckForUpdateAction silentCheckAction = new CheckForUpdateAction(
                "http://www.product.example/installers/updates.xml",
                model, true, properties
            );
            // The startup check hands a found update to a NewUpdateAction that wraps the same
            // UpdateAction the menu checker uses.
            silentCheckAction.setUpdateAction(new NewUpdateAction(null, getApp().getApplicationModel(), updateAction));
            // Runs the startup check off the calling thread; anything it throws is discarded.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        silentCheckAction.actionPerformed(new ActionEvent(this, 0, null));
                    } catch (Throwable throwable) {
                    }
                }
            }).start();
        } catch (NoClassDefFoundError e) {
        } catch (Throwable error) {
            Logging.getInstance().process(error);
        }
    }

    @Override
    public DataModel newData(Object o) throws DataModelException {
        DataModel dataModel = null;
        if (o instanceof URL) {
            URL url = (URL) o;

            try {
                DataSource dataSource = DataSourceFactory.getDataSource(url, new DaltevexTreeMapFileFilter());
                // The table is loaded now, so the wrapper's openData does nothing and getData
                // returns the model built here.
                TableModel tableModel = dataSource.load(null);
                final DefaultCalculatedMTreeMapModel calculatedModel = new DefaultCalculatedMTreeMapModel(dataSource, tableModel, null);
                dataModel = new FileDataModel(getFileFormat(), new File(URLDecoder.decode(url.getFile()))) {
                    @Override
                    public void openData() throws DataModelException {
                    }

                    public Object getData() {
                        return calculatedModel;
                    }
                };

                // A failure to register the model is logged, but the model is still returned.
                try {
                    super.newData(dataModel);
                } catch (DataModelException dme) {
                    Logging.getInstance().process(dme);
                }
            } catch (IOException e) {
                Logging.getInstance().process(e);
            } catch (SQLException e) {
                Logging.getInstance().process(e);
            }
        } else {
            dataModel = super.newData(o);
        }

        return dataModel;
    }

    @Override
    public DataModel openData(Object o) throws DataModelException {
        DataModel dataModel = null;
        if (o instanceof URL) {
            URL url = (URL) o;

            try {
                DataSource dataSource = DataSourceFactory.getDataSource(url, new DaltevexTreeMapFileFilter());
                TableModel tableModel = dataSource.load(null);
                final DefaultCalculatedMTreeMapModel calculatedModel = new DefaultCalculatedMTreeMapModel(dataSource, tableModel, null);
                // For file URLs, File(URI) converts the path; other protocols use the decoded URL
                // path. Unlike newData, a DataModelException from super.openData propagates to the
                // caller.
                dataModel = new FileDataModel(getFileFormat(), "file".equals(url.getProtocol()) ? new File(URI.create(url.toString())) : new File(URLDecoder.decode(url.getFile()))) {
                    @Override
                    public void openData() throws DataModelException {
                    }

                    public Object getData() {
                        return calculatedModel;
                    }
                };

                super.openData(dataModel);

            } catch (IOException e) {
                Logging.getInstance().process(e);
            } catch (SQLException e) {
                Logging.getInstance().process(e);
            }
        } else {
            dataModel = super.openData(o);
        }

        return dataModel;
    }

    @Override
    public synchronized void run(String[] args) {
        running = true;
        if (this.args != null) {
            // With file settings, the base class starts without arguments; the first argument is
            // then opened here and the settings are applied to its model.
            if (getApp().getFileSettings() != null) {
                super.run(null);
                if (this.args.length > 0) {
                    try {
                        // A String is not a URL, so this reaches the base openData; the result is
                        // cast to FileDataModel.
                        FileDataModel dataModel = (FileDataModel) openData(this.args[0]);
                        // Polls every 50 ms until the opened model has data, before the settings
                        // are loaded into it.
                        while (dataModel.getData() == null) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        ((DefaultCalculatedMTreeMapModel) dataModel.getData()).load(getApp().getFileSettings());
                    } catch (DataModelException e) {
                        e.printStackTrace();
                    }
                }
            } else
                super.run(this.args);
        } else {
            if (getApp().getFileSettings() != null) {
                super.run(null);
                // Same sequence as above, but using the parameter, which may be null.
                if (args != null && args.length > 0) {
                    try {
                        FileDataModel dataModel = (FileDataModel) openData(args[0]);
                        while (dataModel.getData() == null) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        ((DefaultCalculatedMTreeMapModel) dataModel.getData()).load(getApp().getFileSettings());
                    } catch (DataModelException e) {
                        e.printStackTrace();
                    }
                }
            } else
                super.run(args);
        }

    }

    /**
     * Before run, replaces any stored args with this single path; after run starts, opens the path
     * at once.
     */
    public synchronized void open(String s) throws DataModelException {
        if (running)
            openData(s);
        else
            setArgs(new String[]{s});
    }

    public synchronized void setArgs(String[] args) {
        this.args = args;
    }

    public TreeMap getApp() {
        return treeMap;
    }

    /**
     * Polls every 50 ms until a view is focused, then until that view has a treemap model, and
     * then waits on its treemap view. The focused view must be a TreeMapDataView.
     */
    public void waitUntilReady() {
        while (getFocusedView() == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        TreeMapDataView treeMapDataView = (TreeMapDataView) getFocusedView();
        while (treeMapDataView.getTreeMapModel() == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        treeMapDataView.getTreeMapView().waitUntilReady();
    }
}
