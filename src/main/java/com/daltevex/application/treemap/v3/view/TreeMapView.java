/*
 * Paints the layout held in the model's node shapes and turns mouse input into probing and
 * selection. setModel wires the model's events to repaint and pushes the component's bounds to the
 * model whenever it is resized. Painting fills the background, walks the nodes from the root down
 * to the configured depth, then draws highlight, selection and probing outlines in that order, so
 * the probe ends on top. createImage reuses the same painting through print for export, and
 * waitUntilReady polls until a layout exists.
 */
package com.daltevex.application.treemap.v3.view;

import com.daltevex.application.treemap.v3.model.CalculatedMTreeMapModel;
import com.daltevex.helper.ColorHelper;
import com.daltevex.treemap.Labeling;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v3.model.ParentMTreeMapNode;
import com.daltevex.treemap.v3.settings.MTreeMapSettings;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.Format;
import java.util.List;
import java.util.Objects;

import javax.swing.JComponent;

/**
 * Paints the nodes the model's worker laid out (a node without a shape is not painted) and turns
 * mouse moves and clicks into probing and selection; resizing starts a new layout.
 */
public class TreeMapView extends JComponent {
    private final RenderingHintsModel renderingHints;
    private CalculatedMTreeMapModel model;

    public TreeMapView(RenderingHintsModel renderingHints) {
        this.renderingHints = renderingHints;
        // Any change of the rendering hints repaints.
        renderingHints.addPropertyChangeListener(e -> repaint());
        // Opaque is true because paintComponent always fills the whole area with the background.
        setOpaque(true);
        setBackground(Color.WHITE);
    }

    public void setModel(CalculatedMTreeMapModel model) {
        this.model = model;
        // Each call adds its listeners and mouse handlers; none are removed here.
        model.addListener(new TreeMapListener() {
            public void tableModelChanged() {
                repaint();
            }

            public void treeMapChanged(TreeMapEvent e) {
                repaint();
            }
        });
        model.addPropertyChangeListener("probing", e -> repaint());
        model.addPropertyChangeListener("highlighting", e -> repaint());
        model.getSelectionSelection().addSelectionListener(e -> repaint());
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // The layout area always starts at the origin and covers the whole component.
                model.setBounds(new Rectangle(0, 0, getWidth(), getHeight()));
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                // Null when the pointer is over no node, which clears the probe and the tooltip.
                AbstractMTreeMapNode node = model.getNodeAt(e.getPoint());
                model.setProbing(node);
                setToolTipText(getToolTip(node));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                model.setProbing(null);
            }

            /** Selects the node clicked, adds it with Shift or Ctrl; a click on no node clears. */
            @Override
            public void mouseClicked(MouseEvent e) {
                AbstractMTreeMapNode node = model.getNodeAt(e.getPoint());
                // Shift and Ctrl act the same way, and both only add a node.
                if (node != null && (e.isShiftDown() || e.isControlDown())) {
                    model.getSelectionSelection().addSelectedElement(node);
                } else {
                    model.getSelectionSelection().setSelectedElements(node != null ? List.of(node) : List.of());
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        // If the view is already sized, the layout starts now; otherwise the first resize event
        // supplies the bounds.
        if (getWidth() > 0 && getHeight() > 0) {
            model.setBounds(new Rectangle(0, 0, getWidth(), getHeight()));
        }
    }

    /**
     * Blocks until the model's worker is done and a layout exists.
     */
    public void waitUntilReady() {
        try {
            // Returns once a model is set, its worker future is absent or done, and the root has a
            // shape. It polls every 50 ms with no time limit.
            while (model == null || model.getWorkerFuture() != null && !model.getWorkerFuture().isDone() || model.getRoot().getShape() == null) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            // Interruption ends the wait as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the treemap as painted on screen, at the component's size
     */
    public BufferedImage createImage() {
        // BufferedImage rejects a zero width or height, so a view that is not yet sized still
        // gives a 1×1 image.
        BufferedImage image = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // print runs paintComponent into the image without double buffering.
        print(g);
        g.dispose();
        return image;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        // The background is filled even when there is nothing to paint.
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (model == null || model.getRoot() == null) {
            return;
        }
        renderingHints.apply(g);
        MTreeMapSettings settings = model.getSettings();
        paintNode(g, model.getRoot(), RenderingFactory.CUSHION.equals(settings.getRendering()), settings.getDefaultFieldSettings().getLabeling(),
            settings.getDepth().getLevels());
        // A null highlighting list is treated as empty. Outlines go after the nodes, so the stroke
        // they set does not affect node borders.
        for (AbstractMTreeMapNode node : Objects.requireNonNullElse(model.getHighlighting(), List.<AbstractMTreeMapNode>of())) {
            outline(g, node, settings.getProbingColor(), 1);
        }
        for (AbstractMTreeMapNode node : model.getSelectionSelection().getSelectedElements()) {
            outline(g, node, settings.getSelectionColor(), 2);
        }
        outline(g, model.getProbing(), settings.getProbingColor(), 2);
    }

    private void paintNode(Graphics2D g, AbstractMTreeMapNode node, boolean cushion, Labeling labeling, int levels) {
        Shape shape = node.getShape();
        if (shape == null) {
            return;
        }
        Rectangle2D r = shape.getBounds2D();
        // A node at depth levels or deeper is painted as one solid block even when it has
        // children, and its descendants are skipped. For example, with levels 2, a parent at depth
        // 2 is filled like a leaf.
        if (node.isLeaf() || node.getDepth() >= levels) {
            // Nodes excluded by either the filter or the search are drawn light grey instead of in
            // their colour.
            boolean filtered = model.getFilter().isFiltered(node) || model.getSearch().isFiltered(node);
            Color color = filtered ? Color.LIGHT_GRAY : model.getColor(node);
            // The cushion is drawn only on rectangles wider and taller than 2 px. It is a radial
            // gradient centred a third of the way in from the top left, with a radius equal to the
            // larger side, going from brighter to darker.
            if (cushion && r.getWidth() > 2 && r.getHeight() > 2) {
                g.setPaint(new RadialGradientPaint(new Point2D.Double(r.getX() + r.getWidth() / 3, r.getY() + r.getHeight() / 3),
                    (float) Math.max(r.getWidth(), r.getHeight()), new float[]{0f, 1f},
                    new Color[]{ColorHelper.brighter(color, 0.5), ColorHelper.darker(color, 0.6)}));
            } else {
                g.setColor(color);
            }
            g.fill(shape);
            // The border is a darker shade of the fill.
            g.setColor(ColorHelper.darker(color, 0.7));
            g.draw(shape);
            if (labeling != Labeling.NONE) {
                label(g, node.getLabelName(), r, true, color);
            }
            return;
        }
        // Non-leaf nodes are cast to ParentMTreeMapNode. When the nested area differs from the
        // shape, the frame around the children is filled in a darkened colour. With Labeling.ALL,
        // the strip above the nested area holds the label: a shape top of 100 and a nested top of
        // 118 give an 18 px strip.
        Shape nested = ((ParentMTreeMapNode) node).getNestedShape();
        if (!nested.equals(shape)) {
            Color color = ColorHelper.darker(model.getColor(node), 0.5);
            g.setColor(color);
            g.fill(shape);
            if (labeling == Labeling.ALL) {
                label(g, node.getLabelName(), new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), nested.getBounds2D().getY() - r.getY()), false, color);
            }
        }
        // Children are painted after the parent's frame, so they cover its inner part.
        for (AbstractMTreeMapNode child : model.getChildren(node)) {
            paintNode(g, child, cushion, labeling, levels);
        }
    }

    /**
     * Draws the text if it fits the rectangle: centred, or at its top left.
     */
    private static void label(Graphics2D g, String text, Rectangle2D r, boolean centre, Color background) {
        FontMetrics fm = g.getFontMetrics();
        int width = text != null ? fm.stringWidth(text) : 0;
        // Text is skipped when it is wider than the rectangle minus a 4 px margin or when its
        // ascent is taller than the rectangle.
        if (text == null || width > r.getWidth() - 4 || fm.getAscent() > r.getHeight()) {
            return;
        }
        // Backgrounds with luminance below 128 get white text; all others get black.
        g.setColor(ColorHelper.lum(background) < 128 ? Color.WHITE : Color.BLACK);
        // Centred text is shifted by (ascent - descent) / 2 so the glyphs sit midway; top-left
        // text starts 2 px in, with its baseline one ascent below the top.
        g.drawString(text, (float) (centre ? r.getCenterX() - width / 2.0 : r.getX() + 2),
            (float) (centre ? r.getCenterY() + (fm.getAscent() - fm.getDescent()) / 2.0 : r.getY() + fm.getAscent()));
    }

    private static void outline(Graphics2D g, AbstractMTreeMapNode node, Color color, float width) {
        if (node != null && node.getShape() != null) {
            g.setColor(color);
            // The stroke stays set on g after this call.
            g.setStroke(new BasicStroke(width));
            g.draw(node.getShape());
        }
    }

    private String getToolTip(AbstractMTreeMapNode node) {
        if (node == null) {
            return null;
        }
        // The tooltip is HTML, with the label in bold and then one line per tooltip field.
        StringBuilder text = new StringBuilder("<html><b>").append(node.getLabelName()).append("</b>");
        for (TreeMapField field : model.getSettings().getToolTipTreeMapFields()) {
            text.append("<br>").append(field.getName()).append(": ").append(format(model, field.getIndex(), node));
        }
        return text.toString();
    }

    /**
     * @return the node's value in the column, in the column's format when it has one
     */
    static String format(CalculatedMTreeMapModel model, int column, AbstractMTreeMapNode node) {
        Object value = model.getValueAt(node, column);
        // The format comes from the settings of the column's field.
        Format format = model.getSettings().getFieldSettings(model.getTreeMapField(column)).getFormat();
        try {
            return format != null && value != null ? format.format(value) : String.valueOf(value);
        } catch (IllegalArgumentException e) {
            return String.valueOf(value);
        }
    }
}
