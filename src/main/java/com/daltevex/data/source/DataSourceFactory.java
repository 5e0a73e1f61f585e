package com.daltevex.data.source;

import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.table.DataTableModel;
import com.daltevex.data.table.YahooFinanceTableModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import nu.xom.Element;

/**
 * The data formats and the sources of tables: files and URLs, folders, databases, quotes.
 */
public final class DataSourceFactory {
    private static final FileURLDataFormat TREEMAP = new FileURLDataFormat("TreeMap", "TreeMap documents (*.mtm)", (char) 0, "mtm");
    private static final List<FileURLDataFormat> FORMATS = List.of(TREEMAP,
            new FileURLDataFormat("CSV", "Comma-separated values (*.csv)", ',', "csv"),
            new FileURLDataFormat("Text", "Tab-separated text (*.txt, *.tsv)", '\t', "txt", "tsv"));

    private DataSourceFactory() {
    }

    public static List<FileURLDataFormat> getDataFormats() {
        return FORMATS;
    }

    public static FileURLDataFormat getTreeMapDataFormat() {
        return TREEMAP;
    }

    public static FileURLDataFormat getDataFormat(String fileName) {
        return FORMATS.stream().filter(format -> format.accepts(fileName)).findFirst().orElse(null);
    }

    /**
     * A folder's listing for a file URL of a folder, quotes for the quote host, else the file in the
     * format of its extension (when the filter accepts it).
     */
    public static DataSource getDataSource(URL url, FileFilter filter) throws IOException {
        if (YahooFinanceTableModel.HOST.equals(url.getHost())) {
            return new URLDataSource(url, null);
        }
        if ("file".equals(url.getProtocol())) {
            File file;
            try {
                file = new File(url.toURI());
            } catch (URISyntaxException | IllegalArgumentException e) {
                file = new File(url.getPath());
            }
            if (file.isDirectory()) {
                return getDirectoryDataSource(file);
            }
        }
        FileURLDataFormat format = getDataFormat(url.getPath());
        if (format == null || filter != null && !filter.accept(new File(url.getPath()))) {
            throw new IOException("Unknown data format: " + url);
        }
        return new URLDataSource(url, format);
    }

    /**
     * One row per file below the folder: Path (names of the folders below it holding the file, the
     * hierarchical field), Name, Extension, Size, Last Modified.
     */
    public static DataSource getDirectoryDataSource(final File dir) {
        return new DataSource() {
            public TableModel load(Component parent) throws IOException {
                final Path root = dir.toPath();
                final List<Object[]> rows = new ArrayList<Object[]>();
                Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
                    @Override
                    public FileVisitResult visitFile(Path file, BasicFileAttributes attributes) {
                        if (attributes.isRegularFile()) {
                            List<String> path = new ArrayList<String>();
                            Path folder = root.relativize(file).getParent();
                            if (folder != null) {
                                folder.forEach(p -> path.add(p.toString()));
                            }
                            String name = file.getFileName().toString();
                            String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1) : "";
                            rows.add(new Object[]{path.toArray(new String[0]), name, ext, (double) attributes.size(),
                                    new Date(attributes.lastModifiedTime().toMillis())});
                        }
                        return FileVisitResult.CONTINUE;
                    }

                    @Override
                    public FileVisitResult visitFileFailed(Path file, IOException e) {
                        return FileVisitResult.CONTINUE;
                    }
                });
                return new DataTableModel(new String[]{"Path", "Name", "Extension", "Size", "Last Modified"},
                        new Class<?>[]{String[].class, String.class, String.class, Double.class, Date.class}, rows);
            }

            public String getName() {
                return dir.getName();
            }

            public Element getSettings() {
                return null;
            }
        };
    }

    /**
     * The rows of a query; load asks for URL, user, password and query when the URL is null.
     */
    public static DataSource getDatabaseDataSource(String url, String user, String password, String query) {
        return new DatabaseDataSource(url, user, password, query);
    }

    private static final class URLDataSource implements DataSource {
        private final URL url;
        private final FileURLDataFormat format;
        private Element settings;

        URLDataSource(URL url, FileURLDataFormat format) {
            this.url = url;
            this.format = format;
        }

        public TableModel load(Component parent) throws IOException {
            if (format == null) {
                return new YahooFinanceTableModel(url);
            }
            if (format == TREEMAP) {
                settings = format.readSettings(url);
            }
            return format.read(url);
        }

        public String getName() {
            String path = url.getPath();
            return URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
        }

        public Element getSettings() {
            return settings;
        }
    }

    private static final class DatabaseDataSource implements DataSource {
        private String url;
        private String user;
        private String password;
        private String query;

        DatabaseDataSource(String url, String user, String password, String query) {
            this.url = url;
            this.user = user;
            this.password = password;
            this.query = query;
        }

        public TableModel load(Component parent) throws IOException, SQLException {
            if (url == null) {
                ask(parent);
            }
            try (Connection connection = DriverManager.getConnection(url, user, password);
                 Statement statement = connection.createStatement();
                 ResultSet rs = statement.executeQuery(query)) {
                ResultSetMetaData md = rs.getMetaData();
                String[] names = new String[md.getColumnCount()];
                Class<?>[] classes = new Class<?>[names.length];
                for (int c = 0; c < names.length; c++) {
                    names[c] = md.getColumnLabel(c + 1);
                    classes[c] = switch (md.getColumnType(c + 1)) {
                        case Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.REAL, Types.FLOAT,
                                Types.DOUBLE, Types.NUMERIC, Types.DECIMAL -> Double.class;
                        case Types.DATE, Types.TIME, Types.TIMESTAMP, Types.TIMESTAMP_WITH_TIMEZONE -> Date.class;
                        default -> String.class;
                    };
                }
                List<Object[]> rows = new ArrayList<Object[]>();
                while (rs.next()) {
                    Object[] row = new Object[names.length];
                    for (int c = 0; c < names.length; c++) {
                        Object v = classes[c] == Double.class ? (Object) rs.getDouble(c + 1) : classes[c] == Date.class ? rs.getTimestamp(c + 1) : rs.getString(c + 1);
                        row[c] = rs.wasNull() ? null : v instanceof Timestamp ? new Date(((Timestamp) v).getTime()) : v;
                    }
                    rows.add(row);
                }
                return new DataTableModel(names, classes, rows);
            } catch (SQLException e) {
                JOptionPane.showMessageDialog(parent, e.getMessage(), "Database", JOptionPane.ERROR_MESSAGE);
                throw e;
            }
        }

        public String getName() {
            return "Database";
        }

        public Element getSettings() {
            return null;
        }

        private void ask(Component parent) throws IOException {
            JTextField urlField = new JTextField("jdbc:postgresql://localhost:5432/", 30);
            JTextField userField = new JTextField(user);
            JPasswordField passwordField = new JPasswordField(password);
            JTextArea queryArea = new JTextArea(query, 6, 30);
            Object[] fields = {"JDBC URL:", urlField, "User:", userField, "Password:", passwordField, "SQL query:", new JScrollPane(queryArea)};
            if (JOptionPane.showConfirmDialog(parent, fields, "Open Database", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
                throw new InterruptedIOException("Cancelled");
            }
            url = urlField.getText();
            user = userField.getText();
            password = new String(passwordField.getPassword());
            query = queryArea.getText();
        }
    }
}
