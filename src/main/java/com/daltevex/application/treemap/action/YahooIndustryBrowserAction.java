package com.daltevex.application.treemap.action;

import com.daltevex.data.table.YahooFinanceTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Lists the quote service's sectors and their industries, then opens the quotes of the chosen
 * sector's or industry's companies.
 */
public class YahooIndustryBrowserAction extends AbstractAction {
    private final Action openAction;
    private final Component parent;

    public YahooIndustryBrowserAction(Action openAction, Component parent) {
        super("Industry Browser...");
        this.openAction = openAction;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode();
            for (Map.Entry<String, List<String>> sector : YahooFinanceTableModel.getIndustries().entrySet()) {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(sector.getKey());
                for (String industry : sector.getValue()) {
                    node.add(new DefaultMutableTreeNode(industry));
                }
                root.add(node);
            }
            JTree tree = new JTree(root);
            tree.setRootVisible(false);
            JScrollPane scrollPane = new JScrollPane(tree);
            scrollPane.setPreferredSize(new Dimension(350, 400));
            TreePath path;
            if (JOptionPane.showConfirmDialog(parent, scrollPane, "Industry Browser", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION && (path = tree.getSelectionPath()) != null) {
                String name = path.getLastPathComponent().toString();
                new URLOpenAction(openAction, name, YahooFinanceTableModel.getURL("@" + name), parent).actionPerformed(e);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(parent, ex.getMessage(), "Industry Browser", JOptionPane.ERROR_MESSAGE);
        }
    }
}
