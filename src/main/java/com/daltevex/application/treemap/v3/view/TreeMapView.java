package com.daltevex.application.treemap.v3.view;

import com.daltevex.application.treemap.v3.model.CalculatedMTreeMapModel;
import com.daltevex.helper.ColorHelper;
import com.daltevex.selection.MutableSelection;
import com.daltevex.treemap.Labeling;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.v3.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v3.model.ParentMTreeMapNode;
import com.daltevex.treemap.v3.settings.MTreeMapSettings;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JComponent;

/**
 * Paints the laid-out nodes of a treemap model and turns mouse moves and clicks into probing and
 * selection. The layout itself runs in the model's worker, started whenever the size changes;
 * nodes it leaves without a shape (hidden, or below the depth) are not painted.
 */
public class TreeMapView extends JComponent {
    private static final Color FILTERED_COLOR = Color.LIGHT_GRAY;
    private final RenderingHintsModel renderingHints;
    private CalculatedMTreeMapModel model;

    public TreeMapView(RenderingHintsModel renderingHints) {
        this.renderingHints = renderingHints;
        renderingHints.addPropertyChangeListener(e -> repaint());
        setOpaque(true);
        setBackground(Color.WHITE);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                layoutModel();
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                if (model != null) {
                    AbstractMTreeMapNode node = model.getNodeAt(e.getPoint());
                    model.setProbing(node);
                    setToolTipText(getToolTip(node));
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (model != null) {
                    model.setProbing(null);
                }
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if (model != null) {
                    select(model.getNodeAt(e.getPoint()), e.isShiftDown() || e.isControlDown());
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public void setModel(CalculatedMTreeMapModel model) {
        this.model = model;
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
        layoutModel();
    }

    private void layoutModel() {
        if (model != null && getWidth() > 0 && getHeight() > 0) {
            model.setBounds(new Rectangle(0, 0, getWidth(), getHeight()));
        }
    }

    /**
     * Selects the node; with add, adds it to the selection instead. A click on no node clears.
     */
    void select(AbstractMTreeMapNode node, boolean add) {
        MutableSelection<AbstractMTreeMapNode> selection = model.getSelectionSelection();
        if (node != null && add) {
            selection.addSelectedElement(node);
        } else {
            selection.setSelectedElements(node != null ? Collections.singletonList(node) : Collections.<AbstractMTreeMapNode>emptyList());
        }
    }

    /**
     * Blocks until the model's worker is done and a layout exists.
     */
    public void waitUntilReady() {
        try {
            while (true) {
                Future<?> future = model != null ? model.getWorkerFuture() : null;
                if (future != null) {
                    future.get();
                }
                if (model != null && model.getRoot() != null && model.getRoot().getShape() != null && future == model.getWorkerFuture()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the treemap as painted on screen, at the component's size
     */
    public BufferedImage createImage() {
        BufferedImage image = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        if (getFont() != null) {
            g.setFont(getFont());
        }
        paintTreeMap(g);
        g.dispose();
        return image;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        paintTreeMap(g2);
        g2.dispose();
    }

    private void paintTreeMap(Graphics2D g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (model == null || model.getRoot() == null) {
            return;
        }
        renderingHints.apply(g);
        MTreeMapSettings settings = model.getSettings();
        paintNode(g, model.getRoot(), RenderingFactory.CUSHION.equals(settings.getRendering()), settings.getDefaultFieldSettings().getLabeling(),
            settings.getDepth().getLevels());
        List<AbstractMTreeMapNode> highlighting = model.getHighlighting();
        if (highlighting != null) {
            for (AbstractMTreeMapNode node : highlighting) {
                outline(g, node, settings.getProbingColor(), 1);
            }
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
        if (node.isLeaf() || node.getDepth() >= levels) {
            Color color = isFiltered(node) ? FILTERED_COLOR : model.getColor(node);
            if (cushion && r.getWidth() > 2 && r.getHeight() > 2) {
                g.setPaint(new RadialGradientPaint(new Point2D.Double(r.getX() + r.getWidth() / 3, r.getY() + r.getHeight() / 3),
                    (float) Math.max(r.getWidth(), r.getHeight()), new float[]{0f, 1f},
                    new Color[]{ColorHelper.brighter(color, 0.5), ColorHelper.darker(color, 0.6)}, MultipleGradientPaint.CycleMethod.NO_CYCLE));
            } else {
                g.setColor(color);
            }
            g.fill(shape);
            g.setColor(ColorHelper.darker(color, 0.7));
            g.draw(shape);
            if (labeling != Labeling.NONE) {
                label(g, node.getLabelName(), r, true, color);
            }
            return;
        }
        Shape nested = node instanceof ParentMTreeMapNode ? ((ParentMTreeMapNode) node).getNestedShape() : shape;
        if (!nested.equals(shape)) {
            Color color = ColorHelper.darker(model.getColor(node), 0.5);
            g.setColor(color);
            g.fill(shape);
            if (labeling == Labeling.ALL) {
                label(g, node.getLabelName(), new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), nested.getBounds2D().getY() - r.getY()), false, color);
            }
        }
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
        if (text == null || width > r.getWidth() - 4 || fm.getAscent() > r.getHeight()) {
            return;
        }
        g.setColor(ColorHelper.lum(background) < 128 ? Color.WHITE : Color.BLACK);
        g.drawString(text, (float) (centre ? r.getCenterX() - width / 2.0 : r.getX() + 2),
            (float) (centre ? r.getCenterY() + (fm.getAscent() - fm.getDescent()) / 2.0 : r.getY() + fm.getAscent()));
    }

    private static void outline(Graphics2D g, AbstractMTreeMapNode node, Color color, float width) {
        if (node != null && node.getShape() != null) {
            g.setColor(color);
            g.setStroke(new BasicStroke(width));
            g.draw(node.getShape());
        }
    }

    private boolean isFiltered(AbstractMTreeMapNode node) {
        return model.getFilter().isFiltered(node) || model.getSearch().isFiltered(node);
    }

    private String getToolTip(AbstractMTreeMapNode node) {
        if (node == null) {
            return null;
        }
        StringBuilder text = new StringBuilder("<html><b>").append(node.getLabelName()).append("</b>");
        for (TreeMapField field : model.getSettings().getToolTipTreeMapFields()) {
            text.append("<br>").append(field.getName()).append(": ").append(format(model, field.getIndex(), node));
        }
        return text.toString();
    }

    /**
     * @return the node's value in the column, in the column's format when it has one
     */
    static String format(TreeMapModel<AbstractMTreeMapNode> model, int column, AbstractMTreeMapNode node) {
        Object value = model.getValueAt(node, column);
        Format format = model.getSettings().getFieldSettings(model.getTreeMapField(column)).getFormat();
        try {
            return format != null && value != null ? format.format(value) : String.valueOf(value);
        } catch (IllegalArgumentException e) {
            return String.valueOf(value);
        }
    }
}
