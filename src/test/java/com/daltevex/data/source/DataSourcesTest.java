/*
 * Loads tables through DataSourceFactory from several sources and checks the column classes and
 * parsed values of each. The sources are a CSV file, a tab-separated text file, a directory, an
 * .mtm file written from the directory's table, and an in-memory database query. Files are written
 * to a JUnit temporary directory, and the file sources are opened with a
 * DaltevexTreeMapFileFilter.
 */
package com.daltevex.data.source;

import static org.junit.jupiter.api.Assertions.*;

import com.daltevex.data.table.DataTableModel;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import javax.swing.table.TableModel;

import nu.xom.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataSourcesTest {
    @TempDir
    Path dir;

    private DataSource source(String name, String text) throws Exception {
        Path file = dir.resolve(name);
        Files.writeString(file, text);
        return DataSourceFactory.getDataSource(file.toUri().toURL(), new DaltevexTreeMapFileFilter());
    }

    @Test
    void csvAndTabText() throws Exception {
        // Row 1 has a quoted field holding a comma and doubled quotes. Row 2 has an empty number
        // and a slash-separated date. The last column mixes text and a number and is typed String.
        TableModel t = source("a.csv", "Name,Amount,When,Mixed\n\"Doe, \"\"J\"\"\",1.5,2020-01-02,x\nB,,03/04/2021,2\n").load(null);
        assertArrayEquals(new Class<?>[]{String.class, Double.class, Date.class, String.class},
                new Class<?>[]{t.getColumnClass(0), t.getColumnClass(1), t.getColumnClass(2), t.getColumnClass(3)});
        assertEquals("Doe, \"J\"", t.getValueAt(0, 0));
        assertEquals(1.5, t.getValueAt(0, 1));
        assertNull(t.getValueAt(1, 1));
        // The slash date is read month first, equal to parsing the same day in ISO form.
        assertEquals(DataTableModel.parseDate("2021-03-04"), t.getValueAt(1, 2));
        // Only tabs separate fields here, so x y stays one value.
        TableModel tab = source("b.txt", "Group\tSize\nx y\t3\n").load(null);
        assertEquals(Double.class, tab.getColumnClass(1));
        assertEquals("x y", tab.getValueAt(0, 0));
    }

    @Test
    void directoryAndMtmRoundTrip() throws Exception {
        Files.writeString(Files.createDirectories(dir.resolve("top/sub")).resolve("a.txt"), "12345");
        TableModel t = DataSourceFactory.getDataSource(dir.resolve("top").toUri().toURL(), null).load(null);
        // For the 5-byte file, column 1 holds the name, column 2 the extension and column 3 the
        // size as a Double.
        assertArrayEquals(new Object[]{"a.txt", "txt", 5.0}, new Object[]{t.getValueAt(0, 1), t.getValueAt(0, 2), t.getValueAt(0, 3)});
        assertEquals(Date.class, t.getColumnClass(4));

        Element root = DataSourceFactory.getTreeMapDataFormat().createDataElement(t);
        // An empty settings element is added so the .mtm source has settings to report.
        root.appendChild(new Element("settings"));
        DataSource mtm = source("t.mtm", root.toXML());
        TableModel back = mtm.load(null);
        assertNotNull(mtm.getSettings());
        // Column 0 holds the folders below the listed directory as a String[], so it is compared
        // as an array apart from the other columns.
        assertArrayEquals(new String[]{"sub"}, (String[]) back.getValueAt(0, 0));
        for (int c = 1; c < 5; c++) {
            assertEquals(t.getValueAt(0, c), back.getValueAt(0, c));
        }
    }

    @Test
    void databaseQuery() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, so
        // the later query still finds the table.
        String url = "jdbc:h2:mem:q;DB_CLOSE_DELAY=-1";
        try (Connection c = DriverManager.getConnection(url, "sa", "")) {
            c.createStatement().execute("CREATE TABLE t(name VARCHAR(9), n INT, d DATE);"
                    + "INSERT INTO t VALUES ('a', 4, DATE '2020-01-02'), ('b', NULL, NULL)");
        }
        TableModel t = DataSourceFactory.getDatabaseDataSource(url, "sa", "", "SELECT * FROM t ORDER BY name").load(null);
        // An INT column loads as Double, and SQL NULL stays null.
        assertEquals(4.0, t.getValueAt(0, 1));
        assertNull(t.getValueAt(1, 1));
        assertEquals(DataTableModel.parseDate("2020-01-02"), t.getValueAt(0, 2));
    }
}
