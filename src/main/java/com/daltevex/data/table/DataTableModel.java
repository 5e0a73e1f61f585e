package com.daltevex.data.table;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.table.DefaultTableModel;

/**
 * A table whose columns each hold one class (Double, Date, String, String[]).
 */
public class DataTableModel extends DefaultTableModel {
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
    private static final SimpleDateFormat[] DATE_FORMATS = {new SimpleDateFormat("yyyy-MM-dd"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), new SimpleDateFormat("MM/dd/yyyy")};

    static {
        for (SimpleDateFormat format : DATE_FORMATS) {
            format.setLenient(false);
        }
    }

    private final Class<?>[] classes;

    public DataTableModel(String[] names, Class<?>[] classes, List<Object[]> rows) {
        super(names, 0);
        this.classes = classes;
        rows.forEach(this::addRow);
    }

    /**
     * A table of text cells: a column is Double when every non-empty cell is a number, Date when every
     * one is a date, else String; empty cells become null.
     */
    public DataTableModel(String[] names, List<String[]> cells) {
        super(names, 0);
        classes = new Class<?>[names.length];
        for (int c = 0; c < names.length; c++) {
            boolean number = true, date = true;
            for (String[] row : cells) {
                String s = cell(row, c);
                number &= s.isEmpty() || NUMBER.matcher(s).matches();
                date &= s.isEmpty() || parseDate(s) != null;
            }
            classes[c] = number && !date ? Double.class : date && !number ? Date.class : String.class;
        }
        for (String[] cellRow : cells) {
            Object[] row = new Object[names.length];
            for (int c = 0; c < row.length; c++) {
                String s = cell(cellRow, c);
                row[c] = s.isEmpty() ? null : classes[c] == Double.class ? Double.valueOf(s) : classes[c] == Date.class ? parseDate(s) : s;
            }
            addRow(row);
        }
    }

    private static String cell(String[] row, int c) {
        return c < row.length ? row[c].trim() : "";
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return classes[column];
    }

    /**
     * The date the whole text stands for, else null.
     */
    public static synchronized Date parseDate(String s) {
        for (SimpleDateFormat format : DATE_FORMATS) {
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(s, pos);
            if (date != null && pos.getIndex() == s.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * The date as yyyy-MM-dd, with the time of day when it is not midnight.
     */
    public static synchronized String formatDate(Date date) {
        String s = DATE_FORMATS[1].format(date);
        return s.endsWith(" 00:00:00") ? s.substring(0, 10) : s;
    }
}
