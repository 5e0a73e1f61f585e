/*
 * Opens the quote page for one symbol: it prefixes the symbol with "@", asks
 * YahooFinanceTableModel.getURL for the URL and hands it to the shared open action through
 * URLOpenAction.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.data.table.YahooFinanceTableModel;

import java.awt.Component;

import javax.swing.Action;

public class YahooFinanceAction extends URLOpenAction {
    public YahooFinanceAction(Action openAction, String name, String symbol, Component parent) {
        super(openAction, name, YahooFinanceTableModel.getURL("@" + symbol), parent);
    }
}
