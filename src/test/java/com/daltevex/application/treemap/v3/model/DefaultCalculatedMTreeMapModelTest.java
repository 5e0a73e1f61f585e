package com.daltevex.application.treemap.v3.model;

import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.Depth;
import com.daltevex.treemap.Nesting;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.util.Predicate;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Future;

import javax.swing.table.DefaultTableModel;

import nu.xom.Builder;
import nu.xom.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class DefaultCalculatedMTreeMapModelTest {
    private static final Class<?>[] TYPES = {String[].class, String.class, String.class, Double.class, Double.class, Date.class};

    private static DefaultCalculatedMTreeMapModel model() {
        Object[][] rows = {
                {new String[]{"a", "b"}, "x1", "S1", 10.0, 1.0, new Date(1000)},
                {new String[]{"a", "b"}, "x2", "S1", 20.0, -1.0, new Date(3000)},
                {new String[]{"a", "c"}, "x3", "S2", 30.0, 2.0, new Date(2000)},
                {new String[]{"d"}, "x4", "S2", -5.0, 5.0, null},
                {new String[]{"d"}, "x5", "S1", 40.0, 4.0, null}};
        DefaultTableModel table = new DefaultTableModel(rows, new String[]{"path", "name", "sector", "size", "change", "date"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return TYPES[column];
            }
        };
        return new DefaultCalculatedMTreeMapModel(null, table, null);
    }

    private static void await(DefaultCalculatedMTreeMapModel model) throws Exception {
        Future<?> future = model.getWorkerFuture();
        if (future != null) {
            future.get();
        }
    }

    private static AbstractMTreeMapNode child(AbstractMTreeMapNode node, String name) {
        for (AbstractMTreeMapNode child : (Iterable<AbstractMTreeMapNode>) node.getChildren()) {
            if (name.equals(String.valueOf(child.getNodeName()))) {
                return child;
            }
        }
        return fail("no child " + name);
    }

    private static AbstractMTreeMapNode node(DefaultCalculatedMTreeMapModel model, String... path) {
        AbstractMTreeMapNode node = model.getRoot();
        for (String name : path) {
            node = child(node, name);
        }
        return node;
    }

    @Test
    void groupsByHierarchicalAndPlainFields() throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        assertEquals(2, model.getRoot().getChildCount());
        assertEquals(2, node(model, "a", "b").getChildCount());
        assertEquals(1, node(model, "a", "c").getChildCount());
        assertEquals(100, model.getSumSize(model.getRoot()), 1e-9);
        assertEquals(0, model.getSumSize(child(node(model, "d"), "3")), 1e-9);
        assertEquals("x1", child(node(model, "a", "b"), "0").getLabelName());

        model.setVariables("change", null, "name,sector", null, "sector", "path");
        await(model);
        assertEquals(2, node(model, "S1", "a", "b").getChildCount());
        assertEquals(1, node(model, "S1", "d").getChildCount());
        assertEquals(3, node(model, "S1", "a", "b").getDepth());
        assertEquals("x1 S1", child(node(model, "S1", "a", "b"), "0").getLabelName());
        assertEquals(12, model.getSumSize(model.getRoot()), 1e-9);
    }

    @Test
    void aggregatesParentValuesByFieldSetting() throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        TreeMapField change = model.getTreeMapField(4);
        AbstractMTreeMapNode a = node(model, "a");
        double[] expected = {2, 2 / 3.0, 50 / 60.0, -1, 2};
        for (Aggregation aggregation : Aggregation.values()) {
            model.getSettings().getFieldSettings(change).setAggregation(aggregation);
            await(model);
            assertEquals(expected[aggregation.ordinal()], (Double) model.getValueAt(a, 4), 1e-9, aggregation.name());
        }
        model.getSettings().getDefaultFieldSettings().getAggregationSelection().setSelected(Aggregation.MAX);
        await(model);
        assertEquals(Aggregation.MAX, change.getSettings().getAggregation());
        assertEquals(new Date(3000), model.getValueAt(a, 5));
        assertEquals("S1", model.getValueAt(node(model, "a", "b"), 2));
        assertNull(model.getValueAt(a, 2));
    }

    @Test
    void filtersAndSearchesLeavesAndParents() throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        model.setFilterRange(model.getTreeMapField(4), 0, 3);
        model.setSearch((Predicate<AbstractMTreeMapNode>) node -> "x3".equals(model.getValueAt(node, 1)));
        model.getSettings().setHideFilterResults(true);
        model.setBounds(new Rectangle2D.Double(0, 0, 400, 300));
        await(model);
        assertTrue(model.getFilter().isFiltered(child(node(model, "a", "b"), "1")));
        assertFalse(model.getFilter().isFiltered(node(model, "a", "b")));
        assertTrue(model.getFilter().isFiltered(node(model, "d")));
        assertNull(node(model, "d").getShape());
        assertNull(child(node(model, "a", "b"), "1").getShape());
        assertNotNull(child(node(model, "a", "b"), "0").getShape());
        assertTrue(model.getSearch().isFiltered(node(model, "a", "b")));
        assertFalse(model.getSearch().isFiltered(node(model, "a")));
        assertFalse(model.getSearch().isFiltered(node(model, "a", "c")));
    }

    @Test
    void everyAlgorithmTilesTheBoundsWithoutOverlap() {
        Random random = new Random(7);
        Rectangle2D bounds = new Rectangle2D.Double(10, 20, 300, 200);
        for (Algorithm algorithm : Algorithm.values()) {
            double[] sizes = new double[25];
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = 1 + random.nextInt(100);
            }
            Rectangle2D[] shapes = algorithm.layout(sizes, bounds, 1);
            double area = 0;
            for (int i = 0; i < shapes.length; i++) {
                Rectangle2D r = shapes[i];
                assertTrue(r.getMinX() >= 10 - 1e-6 && r.getMaxX() <= 310 + 1e-6 && r.getMinY() >= 20 - 1e-6 && r.getMaxY() <= 220 + 1e-6, algorithm.name());
                area += r.getWidth() * r.getHeight();
                for (int j = 0; j < i; j++) {
                    Rectangle2D overlap = r.createIntersection(shapes[j]);
                    assertTrue(overlap.isEmpty() || overlap.getWidth() * overlap.getHeight() < 1e-6, algorithm.name());
                }
            }
            assertEquals(300 * 200, area, 1e-6, algorithm.name());
        }
    }

    @Test
    void laysOutNestedShapesDownToTheDepth() throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        model.setBounds(new Rectangle2D.Double(0, 0, 400, 300));
        await(model);
        com.daltevex.treemap.v3.model.ParentMTreeMapNode a = (com.daltevex.treemap.v3.model.ParentMTreeMapNode) node(model, "a");
        Rectangle2D shape = a.getShape().getBounds2D(), nested = a.getNestedShape().getBounds2D();
        assertEquals(shape.getY() + 2 + 14, nested.getY(), 1e-9);
        assertEquals(shape.getWidth() - 4, nested.getWidth(), 1e-9);
        assertTrue(nested.contains(node(model, "a", "b").getShape().getBounds2D()));
        assertSame(node(model, "a", "b", "0"), model.getNodeAt(new java.awt.geom.Point2D.Double(
                node(model, "a", "b", "0").getShape().getBounds2D().getCenterX(), node(model, "a", "b", "0").getShape().getBounds2D().getCenterY())));

        model.getSettings().getDefaultFieldSettings().setNesting(Nesting.FLAT);
        await(model);
        assertEquals(a.getShape(), a.getNestedShape());
        model.getSettings().getDepthSelection().setSelected(Depth.ONE);
        await(model);
        assertNotNull(a.getShape());
        assertNull(node(model, "a", "b").getShape());
    }

    @Test
    void savedSettingsLoadBack(@TempDir File dir) throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        model.setVariables("change", "sector", "name", "name,size", "sector", null);
        model.getSettings().getDefaultFieldSettings().setAlgorithm(Algorithm.SLICE_AND_DICE);
        model.getSettings().getFieldSettings(model.getTreeMapField(4)).setAggregation(Aggregation.MAX);
        model.getSettings().setDepth(Depth.TWO);
        model.getSettings().setRendering(RenderingFactory.FLAT);
        model.getSettings().setHideSearchResults(true);
        model.getSettings().setSelectionColor(Color.blue);
        model.setFilterRange(model.getTreeMapField(3), 5, 35);
        model.setFormatPattern(3, "0.0");
        File file = new File(dir, "t.mtm");
        Element base = new Element("treemap");
        base.appendChild(new Element("data"));
        model.save(file, base);

        DefaultCalculatedMTreeMapModel loaded = model();
        loaded.load(new Builder().build(file).getRootElement());
        await(loaded);
        assertEquals(4, loaded.getSettings().getSizeTreeMapField().getIndex());
        assertEquals("sector", loaded.getSettings().getColorTreeMapField().getName());
        assertEquals(2, loaded.getSettings().getToolTipTreeMapFields().length);
        assertTrue(loaded.getToolTipCheckBoxListSelectionModel().isSelectedIndex(3));
        assertEquals("sector", loaded.getSettings().getGroupByTreeMapFields()[0].getName());
        assertEquals(Algorithm.SLICE_AND_DICE, loaded.getTreeMapField(1).getSettings().getAlgorithm());
        assertEquals(Aggregation.MAX, loaded.getTreeMapField(4).getSettings().getAggregation());
        assertEquals(Aggregation.AVERAGE, loaded.getTreeMapField(3).getSettings().getAggregation());
        assertEquals(Depth.TWO, loaded.getSettings().getDepthSelection().getSelected());
        assertEquals(RenderingFactory.FLAT, loaded.getSettings().getRenderingSelection().getSelected());
        assertEquals(Boolean.TRUE, loaded.getSettings().getHideSearchResultsSelection().getSelected());
        assertEquals(Color.blue, loaded.getSettings().getSelectionColor());
        assertArrayEquals(new double[]{5, 35}, loaded.getFilterRange(loaded.getTreeMapField(3)));
        assertEquals("0.0", loaded.getFormatPattern(3));
        assertTrue(loaded.getFilter().isFiltered(node(loaded, "S1", "4")));
    }
}
