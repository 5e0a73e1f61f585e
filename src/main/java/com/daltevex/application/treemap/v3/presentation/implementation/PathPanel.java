package com.daltevex.application.treemap.v3.presentation.implementation;

import com.daltevex.treemap.AbstractTreeMapNode;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the path of a node: the labels of the root down to the node, joined by " > ".
 */
public class PathPanel extends JPanel {
    private final JLabel label = new JLabel(" ");

    public PathPanel() {
        super(new BorderLayout());
        add(label);
    }

    /**
     * @param node the node whose path is shown; null clears the panel
     */
    public void setNode(AbstractTreeMapNode node) {
        StringBuilder path = new StringBuilder();
        if (node != null) {
            for (AbstractTreeMapNode n : node.getPath()) {
                path.append(path.length() > 0 ? " > " : "").append(n.getLabelName());
            }
        }
        label.setText(path.length() > 0 ? path.toString() : " ");
    }
}
