/*
 * Reads and writes tables in one of two encodings, chosen by the separator. A nonzero separator
 * means delimited text whose first row holds the column names. Zero means an XML document parsed
 * with XOM. read turns either encoding into a DataTableModel: text columns get their classes
 * inferred there, while XML columns carry their class names. write emits delimited text, and
 * createDataElement builds the XML tree that read and readSettings parse back, each through build,
 * which opens the URL anew per call. parse is the shared static tokenizer, which
 * YahooFinanceTableModel also uses for quote downloads.
 */
package com.daltevex.data.format;

import com.daltevex.data.table.DataTableModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.ParsingException;

/**
 * A table format: separated text (first row = column names) or, with separator 0, the program's XML
 * document {@code <treemap><data><column name class/>...<row><cell/>...</row>...</data><settings/></treemap>}
 * (dates as milliseconds, String[] cells as {@code <part>} children).
 */
public class FileURLDataFormat {
    private final String description;
    private final char separator;
    private final String[] extensions;

    public FileURLDataFormat(String description, char separator, String... extensions) {
        this.description = description;
        this.separator = separator;
        this.extensions = extensions;
    }

    public String getDescription() {
        return description;
    }

    public String[] getExtensions() {
        return extensions;
    }

    /**
     * Only the file name is lowercased, so "Data.CSV" matches extension "csv", but an extension
     * stored in capitals can never match.
     */
    public boolean accepts(String fileName) {
        return Arrays.stream(extensions).anyMatch(ext -> fileName.toLowerCase().endsWith("." + ext));
    }

    public TableModel read(URL url) throws IOException {
        if (separator != 0) {
            List<String[]> rows = parse(url, separator);
            // The first parsed row is taken out of the data rows and becomes the header; an empty
            // text has no row 0, so remove throws IndexOutOfBoundsException.
            return new DataTableModel(rows.remove(0), rows);
        }
        Element data = build(url).getRootElement().getFirstChildElement("data");
        Elements columns = data.getChildElements("column");
        String[] names = new String[columns.size()];
        Class<?>[] classes = new Class<?>[names.length];
        for (int c = 0; c < names.length; c++) {
            names[c] = columns.get(c).getAttributeValue("name");
            try {
                // Class.forName also accepts array names such as "[Ljava.lang.String;", which is
                // what createDataElement writes for path columns; an unknown name surfaces as an
                // IOException.
                classes[c] = Class.forName(columns.get(c).getAttributeValue("class"));
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Element row : data.getChildElements("row")) {
            Elements cells = row.getChildElements("cell");
            Object[] values = new Object[names.length];
            for (int c = 0; c < names.length; c++) {
                // Cells are matched to columns by position, so each row needs at least as many
                // cell children as there are column elements.
                String text = cells.get(c).getValue();
                // A path column is rebuilt from its part children in order; a cell with no parts
                // becomes an empty array, so a null path written by createDataElement reads back
                // as String[0].
                if (classes[c] == String[].class) {
                    List<String> path = new ArrayList<String>();
                    for (Element part : cells.get(c).getChildElements("part")) {
                        path.add(part.getValue());
                    }
                    values[c] = path.toArray(new String[0]);
                } else if (!text.isEmpty()) {
                    // Empty text leaves the value null. Otherwise a Double column parses the text
                    // ("42.5" becomes 42.5), a Date column reads milliseconds since the epoch, and
                    // any other class keeps the raw string.
                    values[c] = classes[c] == Double.class ? Double.valueOf(text) : classes[c] == Date.class ? new Date(Long.parseLong(text)) : text;
                }
            }
            rows.add(values);
        }
        return new DataTableModel(names, classes, rows);
    }

    public Element readSettings(URL url) throws IOException {
        return build(url).getRootElement().getFirstChildElement("settings");
    }

    /**
     * Writes separated text; String[] joined with "/".
     */
    public void write(TableModel table, File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Row index -1 emits the column names as the header line before the data rows.
        for (int r = -1; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                Object value = r < 0 ? table.getColumnName(c) : table.getValueAt(r, c);
                // Dates go through DataTableModel.formatDate so the text constructor can recognise
                // them again; path arrays are joined with "/" and so read back as one plain
                // string.
                String s = value == null ? "" : value instanceof Date ? DataTableModel.formatDate((Date) value)
                        : value instanceof String[] ? String.join("/", (String[]) value) : value.toString();
                // A cell is quoted when it holds a quote, CR, LF or the separator, and its inner
                // quotes are doubled: say "hi" becomes "say ""hi""", which parse turns back into
                // the original.
                if (s.matches("(?s).*[\"\r\n" + separator + "].*")) {
                    s = '"' + s.replace("\"", "\"\"") + '"';
                }
                sb.append(c > 0 ? String.valueOf(separator) : "").append(s);
            }
            sb.append('\n');
        }
        // Files.writeString writes UTF-8, the charset that parse decodes with.
        Files.writeString(file.toPath(), sb);
    }

    public Element createDataElement(TableModel table) {
        Element data = new Element("data");
        for (int c = 0; c < table.getColumnCount(); c++) {
            Element column = new Element("column");
            column.addAttribute(new Attribute("name", table.getColumnName(c)));
            column.addAttribute(new Attribute("class", table.getColumnClass(c).getName()));
            data.appendChild(column);
        }
        for (int r = 0; r < table.getRowCount(); r++) {
            Element row = new Element("row");
            for (int c = 0; c < table.getColumnCount(); c++) {
                Object value = table.getValueAt(r, c);
                Element cell = new Element("cell");
                if (value instanceof String[]) {
                    for (String s : (String[]) value) {
                        Element part = new Element("part");
                        part.appendChild(s);
                        cell.appendChild(part);
                    }
                } else if (value != null) {
                    // Dates are stored as millisecond numbers and other values by toString,
                    // matching the conversions read applies; null leaves the cell empty.
                    cell.appendChild(value instanceof Date ? String.valueOf(((Date) value).getTime()) : value.toString());
                }
                row.appendChild(cell);
            }
            data.appendChild(row);
        }
        // The returned root holds only the data element; readSettings looks for a settings child
        // that this method does not add.
        Element root = new Element("treemap");
        root.appendChild(data);
        return root;
    }

    private static Document build(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new Builder().build(in);
        } catch (ParsingException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Rows of separated text at the URL; a cell starting with a quote runs to the closing quote ("" = ").
     */
    public static List<String[]> parse(URL url, char separator) throws IOException {
        String text;
        try (InputStream in = url.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String[]> rows = new ArrayList<String[]>();
        List<String> row = new ArrayList<String>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        // A leading byte order mark is skipped. The loop runs one step past the end so that a
        // virtual newline flushes the last cell and row, even without a trailing line break.
        for (int i = text.startsWith("\uFEFF") ? 1 : 0; i <= text.length(); i++) {
            char ch = i < text.length() ? text.charAt(i) : '\n';
            if (ch == '"') {
                // Outside quotes, a quote directly after another quote is the second half of an
                // escaped pair and is kept; every quote then flips the quoted state, so "a""b"
                // yields a"b.
                if (!quoted && i > 0 && text.charAt(i - 1) == '"') {
                    cell.append(ch);
                }
                quoted = !quoted;
            } else if (!quoted && (ch == separator || ch == '\n')) {
                row.add(cell.toString());
                cell.setLength(0);
                if (ch == '\n') {
                    // A line that produced just one empty cell adds no row; this covers a blank
                    // line and the virtual newline after a trailing one.
                    if (row.size() > 1 || !row.get(0).isEmpty()) {
                        rows.add(row.toArray(new String[0]));
                    }
                    row.clear();
                }
            } else if (ch != '\r') {
                cell.append(ch);
            }
        }
        return rows;
    }
}
