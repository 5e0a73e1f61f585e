package com.daltevex.data.source;

import java.awt.Component;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.table.TableModel;

import nu.xom.Element;

/**
 * Where a table comes from; loading again reads the same source again.
 */
public interface DataSource {
    TableModel load(Component parent) throws IOException, SQLException;

    String getName();

    /**
     * The {@code <settings>} element of a treemap document after load, else null.
     */
    default Element getSettings() {
        return null;
    }
}
