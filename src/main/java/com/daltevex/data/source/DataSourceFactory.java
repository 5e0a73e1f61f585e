/*
 * Maps a URL, a folder or a JDBC query to a DataSource whose load builds a fresh table each time.
 * The three file formats are fixed here, with the XML format kept apart so that getDataSource
 * knows when to also read its settings. URLs are matched to a format by the extension of their
 * path, except that a URL on the quote host loads through YahooFinanceTableModel. Folder sources
 * list files with Files.walk. Database sources run one query and, when no URL was given, ask for
 * connection details in a dialog on first load.
 */
package com.daltevex.data.source;

import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.table.DataTableModel;
import com.daltevex.data.table.YahooFinanceTableModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import nu.xom.Element;

public final class DataSourceFactory {
    private static final FileURLDataFormat TREEMAP = new FileURLDataFormat("TreeMap documents (*.mtm)", (char) 0, "mtm");
    /**
     * Order matters to getDataFormat, which returns the first format whose extension matches.
     */
    private static final List<FileURLDataFormat> FORMATS = List.of(TREEMAP,
            new FileURLDataFormat("Comma-separated values (*.csv)", ',', "csv"),
            new FileURLDataFormat("Tab-separated text (*.txt, *.tsv)", '\t', "txt", "tsv"));

    public static List<FileURLDataFormat> getDataFormats() {
        return FORMATS;
    }

    public static FileURLDataFormat getTreeMapDataFormat() {
        return TREEMAP;
    }

    public static FileURLDataFormat getDataFormat(String fileName) {
        // Returns null when no extension matches, which getDataSource turns into an IOException
        // unless the URL is on the quote host.
        return FORMATS.stream().filter(format -> format.accepts(fileName)).findFirst().orElse(null);
    }

    /**
     * A folder's listing for a folder, quotes for the quote host, else the file in the format of its
     * extension (the filter accepts no other files).
     */
    public static DataSource getDataSource(URL url, FileFilter filter) throws IOException {
        if ("file".equals(url.getProtocol())) {
            // Only local file URLs are checked for being a folder; a folder becomes a listing
            // before any extension test.
            File file = new File(URI.create(url.toString()));
            if (file.isDirectory()) {
                return getDirectoryDataSource(file);
            }
        }
        // The quote host wins over the path's extension, so its ".csv" path loads quotes rather
        // than a plain CSV table.
        boolean quotes = YahooFinanceTableModel.HOST.equals(url.getHost());
        FileURLDataFormat format = getDataFormat(url.getPath());
        if (!quotes && format == null) {
            throw new IOException("Unknown data format: " + url);
        }
        return new DataSource() {
            private Element settings;

            public TableModel load(Component parent) throws IOException {
                // Settings are re-read on every load and reset to null for other formats, so an
                // XML document is parsed twice per load, once for settings and once for data.
                settings = format == TREEMAP ? format.readSettings(url) : null;
                return quotes ? new YahooFinanceTableModel(url) : format.read(url);
            }

            public String getName() {
                String path = url.getPath();
                // The name is the last path segment, percent-decoded: ".../My%20Data.csv" gives
                // "My Data.csv".
                return URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
            }

            @Override
            public Element getSettings() {
                return settings;
            }
        };
    }

    /**
     * One row per file below the folder: Path (the folders between, the hierarchical field), Name,
     * Extension, Size, Last Modified.
     */
    public static DataSource getDirectoryDataSource(File dir) {
        return new DataSource() {
            public TableModel load(Component parent) throws IOException {
                Path root = dir.toPath();
                List<Object[]> rows = new ArrayList<Object[]>();
                // The walk stream holds open directory handles, so try-with-resources closes it;
                // an IOException on any single file aborts the whole listing.
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        Path relative = root.relativize(file);
                        // The file's own name is dropped from the relative path: root/a/b/x.txt
                        // gives {"a","b"}, and a file directly in the folder gives an empty array.
                        String[] path = new String[relative.getNameCount() - 1];
                        for (int i = 0; i < path.length; i++) {
                            path[i] = relative.getName(i).toString();
                        }
                        String name = file.getFileName().toString();
                        // A dot at index 0 does not count, so ".profile" has no extension, while
                        // "archive.tar.gz" has "gz".
                        String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1) : "";
                        // Size is stored as a double to match the Double class declared for that
                        // column.
                        rows.add(new Object[]{path, name, ext, (double) Files.size(file), new Date(Files.getLastModifiedTime(file).toMillis())});
                    }
                }
                return new DataTableModel(new String[]{"Path", "Name", "Extension", "Size", "Last Modified"},
                        new Class<?>[]{String[].class, String.class, String.class, Double.class, Date.class}, rows);
            }

            public String getName() {
                return dir.getName();
            }
        };
    }

    /**
     * The rows of a query; load asks for URL, user, password and query when the URL is null.
     */
    public static DataSource getDatabaseDataSource(String jdbcUrl, String jdbcUser, String jdbcPassword, String sql) {
        return new DataSource() {
            private String url = jdbcUrl;
            private String user = jdbcUser;
            private String password = jdbcPassword;
            private String query = sql;

            public TableModel load(Component parent) throws IOException, SQLException {
                // The entered values replace the fields, so only the first successful prompt is
                // needed; later loads reuse the same connection details and query.
                if (url == null) {
                    ask(parent);
                }
                try (Connection connection = DriverManager.getConnection(url, user, password);
                     ResultSet rs = connection.createStatement().executeQuery(query)) {
                    String[] names = new String[rs.getMetaData().getColumnCount()];
                    for (int c = 0; c < names.length; c++) {
                        // JDBC numbers columns from 1, hence c + 1.
                        names[c] = rs.getMetaData().getColumnLabel(c + 1);
                    }
                    List<String[]> rows = new ArrayList<String[]>();
                    while (rs.next()) {
                        String[] row = new String[names.length];
                        for (int c = 0; c < names.length; c++) {
                            // SQL NULL becomes an empty string, which DataTableModel turns into a
                            // null cell and ignores when choosing the column class.
                            row[c] = Objects.toString(rs.getString(c + 1), "");
                        }
                        rows.add(row);
                    }
                    // Column classes are inferred from the values' text, as for imported files.
                    return new DataTableModel(names, rows);
                } catch (SQLException e) {
                    // The error is shown to the user and still rethrown, so the caller stops
                    // loading.
                    JOptionPane.showMessageDialog(parent, e.getMessage(), "Database", JOptionPane.ERROR_MESSAGE);
                    throw e;
                }
            }

            public String getName() {
                return "Database";
            }

            private void ask(Component parent) throws IOException {
                JTextField urlField = new JTextField("jdbc:postgresql://localhost:5432/", 30);
                JTextField userField = new JTextField();
                JPasswordField passwordField = new JPasswordField();
                JTextArea queryArea = new JTextArea(6, 30);
                Object[] fields = {"JDBC URL:", urlField, "User:", userField, "Password:", passwordField, "SQL query:", new JScrollPane(queryArea)};
                if (JOptionPane.showConfirmDialog(parent, fields, "Open Database", JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
                    // Cancelling surfaces as InterruptedIOException, an IOException subtype, and
                    // leaves the fields unchanged, so the next load asks again.
                    throw new InterruptedIOException("Cancelled");
                }
                url = urlField.getText();
                user = userField.getText();
                password = new String(passwordField.getPassword());
                query = queryArea.getText();
            }
        };
    }
}
