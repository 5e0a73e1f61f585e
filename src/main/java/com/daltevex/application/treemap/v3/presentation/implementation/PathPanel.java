package com.daltevex.application.treemap.v3.presentation.implementation;

import com.daltevex.treemap.AbstractTreeMapNode;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.JLabel;

/**
 * Shows the path of a node: the labels of the root down to the node, joined by " > ".
 */
public class PathPanel extends JLabel {

    public PathPanel() {
        super(" ");
    }

    /**
     * @param node the node whose path is shown; null clears the panel
     */
    public void setNode(AbstractTreeMapNode node) {
        setText(node == null ? " " : Arrays.stream(node.getPath()).map(AbstractTreeMapNode::getLabelName).collect(Collectors.joining(" > ")));
    }
}
