/*
 * Checks DefaultCalculatedMTreeMapModel against a five-row table with a String[] path column, two
 * text columns, two numeric columns and a date column. The tests cover grouping, parent
 * aggregation, filtering and search, nested layout, and loading saved settings into a fresh model.
 * After each change the test blocks on the model's worker future before reading nodes, values or
 * shapes. A separate test runs every Algorithm on random sizes and checks that the rectangles
 * exactly tile their bounds.
 */
package com.daltevex.application.treemap.v3.model;

import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.Depth;
import com.daltevex.treemap.Nesting;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v3.model.ParentMTreeMapNode;
import com.daltevex.util.Predicate;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Date;
import java.util.Random;

import javax.swing.table.DefaultTableModel;

import nu.xom.Builder;
import nu.xom.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class DefaultCalculatedMTreeMapModelTest {
    /**
     * Column classes by index, in the order of the column names below; the path column is
     * String[], so each row's array becomes nested levels such as a then b.
     */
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
        // The model is built straight from the table, with no data source.
        return new DefaultCalculatedMTreeMapModel(null, table, null);
    }

    private static void await(DefaultCalculatedMTreeMapModel model) throws Exception {
        // Blocks until the current background calculation is done; an exception in it surfaces as
        // an ExecutionException that fails the test.
        model.getWorkerFuture().get();
    }

    /**
     * Each step takes the first node in preorder whose parent is the current node and whose name,
     * as a string, matches. Leaves are named by row index, so a, b, 0 is the leaf of row 0 (x1).
     * orElseThrow fails the test when no child matches.
     */
    private static AbstractMTreeMapNode node(DefaultCalculatedMTreeMapModel model, String... path) {
        AbstractMTreeMapNode node = model.getRoot();
        for (String name : path) {
            AbstractMTreeMapNode parent = node;
            node = model.preorderEnumeration(parent).stream().filter(child -> child.getParent() == parent && name.equals(String.valueOf(child.getNodeName()))).findFirst().orElseThrow();
        }
        return node;
    }

    @Test
    void groupsByHierarchicalAndPlainFields() throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        assertEquals(2, node(model, "a", "b").getChildCount());
        // 100 is 10+20+30+40, so the row with size -5 adds nothing to the sum.
        assertEquals(100, model.getSumSize(model.getRoot()), 1e-9);
        assertEquals("x1", node(model, "a", "b", "0").getLabelName());

        // The results below show sector becoming the top level above the path, the label joining
        // name and sector, and change becoming the size field.
        model.setVariables("change", null, "name,sector", null, "sector", "path");
        await(model);
        assertEquals(2, node(model, "S1", "a", "b").getChildCount());
        assertEquals(3, node(model, "S1", "a", "b").getDepth());
        assertEquals("x1 S1", node(model, "S1", "a", "b", "0").getLabelName());
        // 12 is 1+2+5+4, with the -1 change of x2 counting nothing.
        assertEquals(12, model.getSumSize(model.getRoot()), 1e-9);
    }

    @Test
    void aggregatesParentValuesByFieldSetting() throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        AbstractMTreeMapNode a = node(model, "a");
        // Under a, the change values are 1, -1 and 2, which gives sum 2, mean 2/3, minimum -1 and
        // maximum 2. Entries are read by ordinal, so the array must keep Aggregation's declared
        // order and have one entry per constant.
        double[] expected = {2, 2 / 3.0, -1, 2};
        for (Aggregation aggregation : Aggregation.values()) {
            model.getSettings().getDefaultFieldSettings().getAggregationSelection().setSelected(aggregation);
            await(model);
            assertEquals(expected[aggregation.ordinal()], (Double) model.getValueAt(a, 4), 1e-9, aggregation.name());
        }
        // The date column of a parent shows the latest date among its leaves, the 3000 ms one.
        assertEquals(new Date(3000), model.getValueAt(a, 5));
        assertEquals("S1", model.getValueAt(node(model, "a", "b"), 2));
        // A text column keeps its value on a parent only when all of that parent's leaves agree;
        // under a, the sectors S1 and S2 differ, so the value is null.
        assertNull(model.getValueAt(a, 2));
    }

    @Test
    void filtersAndSearchesLeavesAndParents() throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        // The change range 0 to 3 leaves out x2 (-1) and both leaves of d (5 and 4). With filtered
        // results hidden, d gets no shape; the bounds are needed for shapes to be computed at all.
        model.setFilterRange(model.getTreeMapField(4), 0, 3);
        model.setSearch((Predicate<AbstractMTreeMapNode>) node -> "x3".equals(model.getValueAt(node, 1)));
        model.getSettings().setHideFilterResults(true);
        model.setBounds(new Rectangle2D.Double(0, 0, 400, 300));
        await(model);
        assertTrue(model.getFilter().isFiltered(node(model, "a", "b", "1")));
        assertNull(node(model, "d").getShape());
        // isFiltered is true for a/b because neither x1 nor x2 matches the search, and false for
        // a/c, which holds x3.
        assertTrue(model.getSearch().isFiltered(node(model, "a", "b")));
        assertFalse(model.getSearch().isFiltered(node(model, "a", "c")));
    }

    @Test
    void everyAlgorithmTilesTheBoundsWithoutOverlap() {
        // The fixed seed makes a failing algorithm reproducible.
        Random random = new Random(7);
        Rectangle2D bounds = new Rectangle2D.Double(10, 20, 300, 200);
        for (Algorithm algorithm : Algorithm.values()) {
            Rectangle2D[] shapes = algorithm.layout(random.doubles(25, 1, 100).toArray(), bounds, 1);
            double area = 0;
            for (int i = 0; i < shapes.length; i++) {
                Rectangle2D r = shapes[i];
                // The bounds are widened by 0.001 on each side to allow for rounding.
                assertTrue(new Rectangle2D.Double(9.999, 19.999, 300.002, 200.002).contains(r), algorithm.name());
                area += r.getWidth() * r.getHeight();
                for (int j = 0; j < i; j++) {
                    Rectangle2D overlap = r.createIntersection(shapes[j]);
                    // An overlap with an area under 1e-6 counts as a shared edge.
                    assertTrue(overlap.isEmpty() || overlap.getWidth() * overlap.getHeight() < 1e-6, algorithm.name());
                }
            }
            // With containment and no overlap, a total area of 300*200 = 60000 means the
            // rectangles cover the bounds exactly.
            assertEquals(300 * 200, area, 1e-6, algorithm.name());
        }
    }

    @Test
    void laysOutNestedShapesDownToTheDepth() throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        model.setBounds(new Rectangle2D.Double(0, 0, 400, 300));
        await(model);
        ParentMTreeMapNode a = (ParentMTreeMapNode) node(model, "a");
        Rectangle2D nested = a.getNestedShape().getBounds2D();
        // With the default nesting, a's inner area starts 2+14 = 16 units below a's own top and
        // holds its children.
        assertEquals(a.getShape().getBounds2D().getY() + 2 + 14, nested.getY(), 1e-9);
        assertTrue(nested.contains(node(model, "a", "b").getShape().getBounds2D()));
        Rectangle2D leaf = node(model, "a", "b", "0").getShape().getBounds2D();
        // A hit test at a leaf's centre returns the leaf itself, not one of its parents.
        assertSame(node(model, "a", "b", "0"), model.getNodeAt(new Point2D.Double(leaf.getCenterX(), leaf.getCenterY())));

        model.getSettings().getDefaultFieldSettings().getNestingSelection().setSelected(Nesting.FLAT);
        await(model);
        // With flat nesting the inner area is the node's own shape.
        assertEquals(a.getShape(), a.getNestedShape());
        model.getSettings().getDepthSelection().setSelected(Depth.ONE);
        await(model);
        assertNotNull(a.getShape());
        // At depth one only top-level nodes are laid out, so a/b has no shape.
        assertNull(node(model, "a", "b").getShape());
    }

    @Test
    void savedSettingsLoadBack(@TempDir File dir) throws Exception {
        DefaultCalculatedMTreeMapModel model = model();
        // Several settings are changed so the round trip covers the field roles, aggregation,
        // rendering, hide flags and the filter range.
        model.setVariables("change", "sector", "name", "name,size", "sector", null);
        model.getSettings().getDefaultFieldSettings().getAggregationSelection().setSelected(Aggregation.MAX);
        model.getSettings().setRendering(RenderingFactory.FLAT);
        model.getSettings().setHideSearchResults(true);
        model.setFilterRange(model.getTreeMapField(4), -1, 2);
        File file = new File(dir, "t.mtm");
        model.save(file, new Element("treemap"));

        DefaultCalculatedMTreeMapModel loaded = model();
        loaded.load(new Builder().build(file).getRootElement());
        await(loaded);
        // Index 4 is the change column.
        assertEquals(4, loaded.getSettings().getSizeTreeMapField().getIndex());
        assertEquals("sector", loaded.getSettings().getColorTreeMapField().getName());
        // Index 3 is the size column, named in the fourth argument above.
        assertTrue(loaded.getToolTipCheckBoxListSelectionModel().isSelectedIndex(3));
        assertEquals(Aggregation.MAX, loaded.getTreeMapField(4).getSettings().getAggregation());
        assertEquals(RenderingFactory.FLAT, loaded.getSettings().getRenderingSelection().getSelected());
        assertEquals(Boolean.TRUE, loaded.getSettings().getHideSearchResultsSelection().getSelected());
        // With no path grouping set, row 4 (x5, sector S1) sits directly under S1.
        assertNotNull(node(loaded, "S1", "4"));
        assertArrayEquals(new double[]{-1, 2}, loaded.getFilterRange(loaded.getTreeMapField(4)));
    }
}
