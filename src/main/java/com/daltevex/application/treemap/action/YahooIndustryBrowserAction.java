/*
 * Fetches the sector and industry rows from YahooFinanceTableModel, shows them as a two-level tree
 * in an OK/Cancel dialog, and opens the quotes for the node the user picked through a
 * URLOpenAction over the shared open action. A failure to fetch the list is reported in an error
 * dialog.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.data.table.YahooFinanceTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Opens the quotes of the companies of a sector or industry chosen from the quote service's list.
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
            // The sector cursor starts at the root, whose user object is null, so the first row
            // always starts a new sector node.
            DefaultMutableTreeNode sector = root;
            for (String[] row : YahooFinanceTableModel.getIndustries()) {
                // A new sector node is started whenever the sector name changes, so rows are
                // expected to come grouped by sector: rows (A,x), (A,y), (B,z) give A{x, y} and
                // B{z}, but (A,x), (B,z), (A,y) would give A twice.
                if (!row[0].equals(sector.getUserObject())) {
                    sector = new DefaultMutableTreeNode(row[0]);
                    root.add(sector);
                }
                sector.add(new DefaultMutableTreeNode(row[1]));
            }
            JTree tree = new JTree(root);
            tree.setRootVisible(false);
            JScrollPane scrollPane = new JScrollPane(tree);
            scrollPane.setPreferredSize(new Dimension(350, 400));
            // Nothing is opened on Cancel or when OK is pressed with no node selected.
            if (JOptionPane.showConfirmDialog(parent, scrollPane, "Industry Browser", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION && tree.getSelectionPath() != null) {
                // The selection may be a sector or an industry node; either way its displayed name
                // becomes both the action name and, with "@" in front, the argument to getURL.
                String name = tree.getSelectionPath().getLastPathComponent().toString();
                new URLOpenAction(openAction, name, YahooFinanceTableModel.getURL("@" + name), parent).actionPerformed(e);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(parent, ex.getMessage(), "Industry Browser", JOptionPane.ERROR_MESSAGE);
        }
    }
}
