package com.daltevex.application.treemap.v3.view;

import com.daltevex.application.treemap.v3.model.CalculatedMTreeMapModel;
import com.daltevex.application.treemap.v3.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.util.swing.colormap.ColorMapPanel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.swing.RangeSlider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class TreeMapDataViewTest {
    private static final Class<?>[] TYPES = {String.class, String.class, Double.class};
    private CalculatedMTreeMapModel model;
    private TreeMapDataView view;
    private JFrame frame;
    @TempDir
    File dir;

    @BeforeEach
    void setUp() throws Exception {
        Object[][] rows = {{"A", "x1", 10.0}, {"A", "x2", 20.0}, {"B", "x3", 30.0}, {"B", "x4", 40.0}};
        model = new DefaultCalculatedMTreeMapModel(null, new DefaultTableModel(rows, new String[]{"group", "name", "value"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return TYPES[column];
            }
        }, null);
        model.getSettings().setRendering(RenderingFactory.FLAT);
        FileDataModel data = new FileDataModel(null, new File("test.csv"));
        data.setData(model);
        SwingUtilities.invokeAndWait(() -> {
            view = new TreeMapDataView();
            view.initializeComponents();
            view.updateView(data);
            frame = new JFrame();
            frame.add(view);
            frame.setSize(1000, 800);
            frame.setVisible(true);
        });
        ready();
    }

    @AfterEach
    void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private void ready() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
        });
        view.getTreeMapView().waitUntilReady();
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    private AbstractMTreeMapNode leaf(String name) {
        for (AbstractMTreeMapNode node : model.preorderEnumeration(model.getRoot())) {
            if (node.getRow() >= 0 && name.equals(model.getValueAt(node, 1))) {
                return node;
            }
        }
        return fail(name);
    }

    /**
     * @return the painted colour just inside the leaf's top left corner
     */
    private Color colorOf(String name) {
        Rectangle r = leaf(name).getShape().getBounds();
        return new Color(view.getTreeMapView().createImage().getRGB(r.x + 4, r.y + 4));
    }

    @Test
    void paintsNodeColours() {
        assertTrue(view.getTreeMapView().getWidth() > 100);
        for (String name : new String[]{"x1", "x2", "x3", "x4"}) {
            assertEquals(model.getColor(leaf(name)), colorOf(name));
        }
    }

    @Test
    void exportsReadBack() throws Exception {
        File png = new File(dir, "t.png");
        view.exportGraphics(png);
        BufferedImage image = ImageIO.read(png);
        assertEquals(view.getTreeMapView().getWidth(), image.getWidth());

        File csv = new File(dir, "t.csv");
        view.exportData(csv);
        TableModel table = DataSourceFactory.getDataFormat("t.csv").read(csv.toURI().toURL());
        assertEquals(4, table.getRowCount());
        assertEquals("x3", String.valueOf(table.getValueAt(2, 1)));

        File xml = new File(dir, "t.xml");
        model.getSettings().getDefaultFieldSettings().setAlgorithm(Algorithm.SLICE_AND_DICE);
        view.exportSettings(xml);
        model.getSettings().getDefaultFieldSettings().setAlgorithm(Algorithm.SQUARIFIED);
        view.importSettings(xml);
        assertEquals(Algorithm.SLICE_AND_DICE, model.getSettings().getDefaultFieldSettings().getAlgorithm());

        ColorMapPanel panel = new ColorMapPanel();
        panel.setColorMap(model.getColorMap(model.getTreeMapField(0)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        panel.saveColorMap(out);
        String[] lines = out.toString(StandardCharsets.UTF_8).split("\n");
        assertEquals(2, lines.length);
        String hex = String.format("#%06x", model.getColorMap(model.getTreeMapField(0)).getColor("A").getRGB() & 0xffffff);
        assertEquals("A\t" + hex, lines[0]);
    }

    @Test
    void searchGreysThenHides() throws Exception {
        view.search("X1");
        ready();
        assertEquals(model.getColor(leaf("x1")), colorOf("x1"));
        assertEquals(Color.LIGHT_GRAY, colorOf("x2"));
        model.getSettings().getHideSearchResultsSelection().setSelected(true);
        ready();
        assertNull(leaf("x2").getShape());
        assertNotNull(leaf("x1").getShape());
    }

    @Test
    void sliderGreysThenHides() throws Exception {
        RangeSlider slider = find(view, RangeSlider.class);
        SwingUtilities.invokeAndWait(() -> slider.setLowValue(500));
        ready();
        assertEquals(Color.LIGHT_GRAY, colorOf("x1"));
        assertEquals(model.getColor(leaf("x4")), colorOf("x4"));
        model.getSettings().getHideFilterResultsSelection().setSelected(true);
        ready();
        assertNull(leaf("x1").getShape());
        assertNotNull(leaf("x4").getShape());
    }

    @Test
    void clicksSelectInModel() throws Exception {
        TreeMapView treeMapView = view.getTreeMapView();
        Rectangle a = leaf("x1").getShape().getBounds();
        Rectangle b = leaf("x4").getShape().getBounds();
        SwingUtilities.invokeAndWait(() -> {
            treeMapView.dispatchEvent(new MouseEvent(treeMapView, MouseEvent.MOUSE_CLICKED, 0, 0, (int) a.getCenterX(), (int) a.getCenterY(), 1, false));
            treeMapView.dispatchEvent(new MouseEvent(treeMapView, MouseEvent.MOUSE_CLICKED, 0, InputEvent.SHIFT_DOWN_MASK, (int) b.getCenterX(), (int) b.getCenterY(), 1, false));
        });
        assertEquals(2, model.getSelectionSelection().getSelectedElements().size());
        assertTrue(model.getSelectionSelection().isSelected(leaf("x1")));
        assertTrue(model.getSelectionSelection().isSelected(leaf("x4")));
    }

    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
