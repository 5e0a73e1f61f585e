/*
 * Runs the program's main method end to end: it writes a three-row CSV and saves a settings file
 * from a model built on that CSV with Profit as the size field. It then starts main with -settings
 * and the CSV path. A daemon thread clicks the Try button of a showing dialog so startup can go
 * on. The test polls the open windows for a data view whose first column is Region, then checks
 * its row count, size field and root sum. Each wait polls at 50 ms intervals instead of relying on
 * main to block until the view exists.
 */
package com.daltevex.application.treemap.v3;

import com.daltevex.application.treemap.v3.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.application.treemap.v3.view.TreeMapDataView;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Starts the program as its command line does, through the licence dialog's Try button.
 */
class TreeMapStartTest {
    @TempDir
    Path dir;

    @Test
    void opensTheFileOnTheCommandLineWithTheSettingsFile() throws Exception {
        Path csv = dir.resolve("start.csv");
        // The Profit values are 90, 20 and 25, which sum to the 135 expected at the root at the
        // end.
        Files.writeString(csv, "Region,Item,Sales,Profit\nEurope,Wine,300,90\nEurope,Beer,310,20\nAsia,Tea,150,25\n");
        DataSource source = DataSourceFactory.getDataSource(csv.toUri().toURL(), null);
        // This model exists only to write the settings file; the view that main opens builds its
        // own model from the CSV.
        DefaultCalculatedMTreeMapModel saved = new DefaultCalculatedMTreeMapModel(source, source.load(null), null);
        // Only the first argument is set, and it is the size field checked by name below.
        saved.setVariables("Profit", null, null, null, null, null);
        Path settings = dir.resolve("settings.xml");
        saved.save(settings.toFile(), null);

        // Started before main so the watcher is already polling when the dialog appears, whether
        // or not main waits on that dialog.
        pressTryWhenAsked();
        TreeMap.main(new String[]{"-settings", settings.toString(), csv.toString()});

        TreeMapDataView view = waitForView("Region");
        view.getTreeMapView().waitUntilReady();
        assertEquals(3, view.getTreeMapModel().getTableModel().getRowCount());
        // The size field from the settings file may not be applied yet when the view first shows,
        // so this polls up to 100 times at 50 ms (about 5 seconds); the assert that follows turns
        // a timeout into a failure.
        for (int i = 0; i < 100 && !"Profit".equals(view.getTreeMapModel().getSettings().getSizeTreeMapField().getName()); i++) {
            Thread.sleep(50);
        }
        assertEquals("Profit", view.getTreeMapModel().getSettings().getSizeTreeMapField().getName());
        assertEquals(135.0, view.getTreeMapModel().getSumSize(view.getTreeMapModel().getRoot()), 1e-9);
    }

    /**
     * Gives up after 400 rounds of 50 ms (about 20 seconds) and clicks at most once.
     */
    private static void pressTryWhenAsked() {
        Thread thread = new Thread(() -> {
            for (int i = 0; i < 400; i++) {
                for (Window window : Window.getWindows()) {
                    // Only showing JDialogs are searched, and the button text must equal Try
                    // exactly.
                    AbstractButton tryButton = window instanceof JDialog && window.isShowing() ? find(window, AbstractButton.class, "Try") : null;
                    if (tryButton != null) {
                        // The click is posted to the event thread because Swing components are not
                        // thread-safe; the watcher then ends.
                        SwingUtilities.invokeLater(tryButton::doClick);
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon thread does not keep the JVM alive if no dialog ever appears.
        thread.setDaemon(true);
        thread.start();
    }

    private static TreeMapDataView waitForView(String firstColumn) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            for (Window window : Window.getWindows()) {
                TreeMapDataView view = find(window, TreeMapDataView.class, null);
                // Matching on the first column name skips any data view that holds other data.
                if (view != null && view.getTreeMapModel() != null && firstColumn.equals(view.getTreeMapModel().getTableModel().getColumnName(0))) {
                    return view;
                }
            }
            Thread.sleep(50);
        }
        // fail always throws; returning it only satisfies the compiler for the generic return
        // type.
        return fail("no data view opened");
    }

    /**
     * Depth-first search of the component tree that returns the first match in child order, or
     * null.
     */
    private static <T> T find(Container container, Class<T> type, String text) {
        for (Component component : container.getComponents()) {
            // With a non-null text the component is cast to AbstractButton, so text may only be
            // given for button types; with null text any instance of the type matches.
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
