package com.daltevex.data.format;

import com.daltevex.data.table.DataTableModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
import nu.xom.Serializer;

/**
 * A table format: separated text (first row = column names, column classes inferred) or, with
 * separator 0, the program's XML document: {@code <treemap><data><column name class/>...
 * <row><cell>..</cell>...</row>...</data><settings/></treemap>}. Dates are stored as milliseconds,
 * String[] cells as {@code <part>} children.
 */
public class FileURLDataFormat {
    private final String name;
    private final String description;
    private final char separator;
    private final String[] extensions;

    public FileURLDataFormat(String name, String description, char separator, String... extensions) {
        this.name = name;
        this.description = description;
        this.separator = separator;
        this.extensions = extensions;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String[] getExtensions() {
        return extensions;
    }

    public boolean accepts(String fileName) {
        return Arrays.stream(extensions).anyMatch(ext -> fileName.toLowerCase().endsWith("." + ext));
    }

    public TableModel read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            if (separator == 0) {
                return readData(build(in).getRootElement().getFirstChildElement("data"));
            }
            List<String[]> rows = parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), separator);
            if (rows.isEmpty()) {
                throw new IOException("No column names in " + url);
            }
            return new DataTableModel(rows.remove(0), rows);
        }
    }

    /**
     * The detached {@code <settings>} element of a treemap document, or null.
     */
    public Element readSettings(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            Element settings = build(in).getRootElement().getFirstChildElement("settings");
            if (settings != null) {
                settings.detach();
            }
            return settings;
        }
    }

    public void write(TableModel table, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (separator == 0) {
                new Serializer(out, "UTF-8").write(new Document(createDataElement(table)));
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (int r = -1; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    String s = r < 0 ? table.getColumnName(c) : toText(table.getValueAt(r, c), "/");
                    if (s.matches("(?s).*[\"\r\n" + separator + "].*")) {
                        s = '"' + s.replace("\"", "\"\"") + '"';
                    }
                    sb.append(c > 0 ? String.valueOf(separator) : "").append(s);
                }
                sb.append('\n');
            }
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A detached {@code <treemap>} root holding the table's {@code <data>} element.
     */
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
                Element cell = new Element("cell");
                Object value = table.getValueAt(r, c);
                if (value instanceof String[]) {
                    for (String s : (String[]) value) {
                        Element part = new Element("part");
                        part.appendChild(s);
                        cell.appendChild(part);
                    }
                } else if (value instanceof Date) {
                    cell.appendChild(String.valueOf(((Date) value).getTime()));
                } else if (value != null) {
                    cell.appendChild(value.toString());
                }
                row.appendChild(cell);
            }
            data.appendChild(row);
        }
        Element root = new Element("treemap");
        root.appendChild(data);
        return root;
    }

    private static DataTableModel readData(Element data) throws IOException {
        if (data == null) {
            throw new IOException("No <data> element");
        }
        Elements columns = data.getChildElements("column");
        String[] names = new String[columns.size()];
        Class<?>[] classes = new Class<?>[names.length];
        for (int c = 0; c < names.length; c++) {
            names[c] = columns.get(c).getAttributeValue("name");
            try {
                classes[c] = Class.forName(columns.get(c).getAttributeValue("class"));
            } catch (ClassNotFoundException e) {
                classes[c] = String.class;
            }
            if (Number.class.isAssignableFrom(classes[c])) {
                classes[c] = Double.class;
            }
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Element row : data.getChildElements("row")) {
            Elements cells = row.getChildElements("cell");
            Object[] values = new Object[names.length];
            for (int c = 0; c < names.length && c < cells.size(); c++) {
                Elements parts = cells.get(c).getChildElements("part");
                String text = cells.get(c).getValue();
                if (classes[c] == String[].class) {
                    String[] path = new String[parts.size()];
                    for (int i = 0; i < path.length; i++) {
                        path[i] = parts.get(i).getValue();
                    }
                    values[c] = path;
                } else if (!text.isEmpty()) {
                    values[c] = classes[c] == Double.class ? Double.valueOf(text) : classes[c] == Date.class ? new Date(Long.parseLong(text)) : text;
                }
            }
            rows.add(values);
        }
        return new DataTableModel(names, classes, rows);
    }

    private static Document build(InputStream in) throws IOException {
        try {
            return new Builder().build(in);
        } catch (ParsingException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Text of a cell: dates as yyyy-MM-dd[ HH:mm:ss], String[] joined with the glue, null empty.
     */
    public static String toText(Object value, String glue) {
        return value == null ? "" : value instanceof Date ? DataTableModel.formatDate((Date) value)
                : value instanceof String[] ? String.join(glue, (String[]) value) : value.toString();
    }

    /**
     * Rows of separated text; a cell starting with a quote runs to the closing quote ("" = ").
     */
    public static List<String[]> parse(String text, char separator) {
        List<String[]> rows = new ArrayList<String[]>();
        List<String> row = new ArrayList<String>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = text.startsWith("\uFEFF") ? 1 : 0; i <= text.length(); i++) {
            char ch = i < text.length() ? text.charAt(i) : '\n';
            if (quoted) {
                if (ch != '"') {
                    cell.append(ch);
                } else if (i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    cell.append(ch);
                    i++;
                } else {
                    quoted = false;
                }
            } else if (ch == '"' && cell.length() == 0) {
                quoted = true;
            } else if (ch == separator || ch == '\n') {
                row.add(cell.toString());
                cell.setLength(0);
                if (ch == '\n') {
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
