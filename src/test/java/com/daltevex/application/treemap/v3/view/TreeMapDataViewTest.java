/*
 * Drives a TreeMapDataView in a visible frame over a four-row table (group, name, value) and
 * checks what it paints by reading pixels. The checks cover leaf colours, a click selecting a
 * leaf, the range slider and a search greying out or hiding leaves, and exports to PNG, CSV and a
 * colour-map text. Swing calls run on the event thread through invokeAndWait, and ready() is
 * called before each pixel check. The model and view are fields so the event-thread lambdas can
 * assign them and the helpers can reach them.
 */
package com.daltevex.application.treemap.v3.view;

import com.daltevex.application.treemap.v3.model.CalculatedMTreeMapModel;
import com.daltevex.application.treemap.v3.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.util.swing.colormap.ColorMapPanel;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.swing.RangeSlider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class TreeMapDataViewTest {
    private CalculatedMTreeMapModel model;
    private TreeMapDataView view;

    @Test
    void paintsSelectsFiltersAndExports(@TempDir File dir) throws Exception {
        Object[][] rows = {{"A", "x1", 10.0}, {"A", "x2", 20.0}, {"B", "x3", 30.0}, {"B", "x4", 40.0}};
        model = new DefaultCalculatedMTreeMapModel(null, new DefaultTableModel(rows, new String[]{"group", "name", "value"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 2 ? Double.class : String.class;
            }
        }, null);
        // Set before the view is built; the colour checks sample one pixel per leaf and compare it
        // with model.getColor.
        model.getSettings().setRendering(RenderingFactory.FLAT);
        // The model is wrapped as document data because updateView takes a FileDataModel.
        FileDataModel data = new FileDataModel(null, null);
        data.setData(model);
        SwingUtilities.invokeAndWait(() -> {
            // The look and feel is set on the event thread before any view component is created.
            LookAndFeelAction.setLookAndFeel("Nimbus");
            view = new TreeMapDataView();
            view.initializeComponents();
            view.updateView(data);
            JFrame frame = new JFrame();
            frame.add(view);
            frame.setSize(1000, 800);
            frame.setVisible(true);
        });
        ready();
        for (String name : List.of("x1", "x2", "x3", "x4")) {
            assertEquals(model.getColor(leaf(name)), colorOf(name));
        }
        TreeMapView treeMapView = view.getTreeMapView();
        Rectangle r = leaf("x4").getShape().getBounds();
        // A single synthetic click 4 px inside the top-left corner of x4's bounds, the same point
        // colorOf samples.
        SwingUtilities.invokeAndWait(() -> treeMapView.dispatchEvent(new MouseEvent(treeMapView, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 4, r.y + 4, 1, false)));
        assertEquals(List.of(leaf("x4")), model.getSelectionSelection().getSelectedElements());
        // A low value of 500 lies above every value in the table (at most 40), so x1 falls outside
        // the range.
        SwingUtilities.invokeAndWait(() -> find(view, RangeSlider.class).setLowValue(500));
        ready();
        assertEquals(Color.LIGHT_GRAY, colorOf("x1"));
        model.getSettings().getHideFilterResultsSelection().setSelected(true);
        ready();
        assertNull(leaf("x1").getShape());
        view.search("X3");
        ready();
        assertEquals(Color.LIGHT_GRAY, colorOf("x4"));
        model.getSettings().getHideSearchResultsSelection().setSelected(true);
        ready();
        assertNull(leaf("x4").getShape());
        assertNotNull(leaf("x3").getShape());

        File png = new File(dir, "t.png");
        view.exportGraphics(png);
        // The exported image is as wide as the tree map view.
        assertEquals(treeMapView.getWidth(), ImageIO.read(png).getWidth());

        File csv = new File(dir, "t.csv");
        view.exportData(csv);
        // The reader is chosen from the .csv extension; x3 in row 2, column 1 shows that row order
        // and the name column survive the export.
        assertEquals("x3", DataSourceFactory.getDataFormat("t.csv").read(csv.toURI().toURL()).getValueAt(2, 1));

        ColorMapPanel panel = new ColorMapPanel();
        // The colour map of field 0, the group column, whose values are A and B.
        panel.setColorMap(model.getColorMap(model.getTreeMapField(0)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        panel.saveColorMap(out);
        // One line per value: the value, a tab, then # and six word characters, in value order.
        assertTrue(out.toString().matches("A\t#\\w{6}\nB\t#\\w{6}\n"));
        model.setVariables(null, null, null, null, "group,name", null);
        ready();
        TreeTable table = find(view, TreeTable.class);
        // After the new settings, the tree table shows a Color column just before value.
        assertEquals("Color|value", table.getColumnName(2) + "|" + table.getColumnName(3));
        SwingUtilities.getWindowAncestor(view).dispose();
    }

    /**
     * invokeAndWait also runs every event already queued on the event thread. The second round
     * paints whatever state the finished tree map left, so pixels are read only after both.
     */
    private void ready() throws Exception {
        SwingUtilities.invokeAndWait(view::repaint);
        view.getTreeMapView().waitUntilReady();
        SwingUtilities.invokeAndWait(view::repaint);
    }

    /**
     * Searches all nodes in preorder by the value in column 1 (name) and fails the test when none
     * matches.
     */
    private AbstractMTreeMapNode leaf(String name) {
        for (AbstractMTreeMapNode node : model.preorderEnumeration(model.getRoot())) {
            if (name.equals(model.getValueAt(node, 1))) {
                return node;
            }
        }
        return fail(name);
    }

    private Color colorOf(String name) {
        Rectangle r = leaf(name).getShape().getBounds();
        // createImage renders the view into an image; the point is 4 px inside the shape's
        // top-left corner.
        return new Color(view.getTreeMapView().createImage().getRGB(r.x + 4, r.y + 4));
    }

    private static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            // Depth-first search that returns the first component of the type in child order.
            T found = type.isInstance(child) ? type.cast(child) : find((Container) child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
