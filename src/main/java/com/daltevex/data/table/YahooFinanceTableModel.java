package com.daltevex.data.table;

import com.daltevex.data.format.FileURLDataFormat;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Quotes from the quote service's CSV: {@code quotes.csv?s=SYMBOLS&f=FIELDS}, where SYMBOLS is a list
 * or {@code @NAME} for the companies of an index, sector or industry, and FIELDS are the codes s
 * (symbol), n (name), S (sector), I (industry), l1 (price), c1 (change), v (volume), j1 (market cap).
 */
public class YahooFinanceTableModel extends DataTableModel {
    public static final String HOST = "download.finance.yahoo.com";
    private static final String FIELDS = "SIsnl1c1vj1";
    private static final String[] NAMES = {"Sector", "Industry", "Symbol", "Name", "Price", "Change", "Volume", "Market Cap"};

    public enum Index {
        DOW_JONES("Dow Jones", "^DJI"), NASDAQ_100("Nasdaq 100", "^NDX"), S_AND_P_500("S&P 500", "^GSPC");

        private final String name;
        private final String symbol;

        Index(String name, String symbol) {
            this.name = name;
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }
    }

    public YahooFinanceTableModel(URL url) throws IOException {
        super(NAMES, read(url));
    }

    /**
     * The quotes URL of a symbols expression ("MSFT+IBM", "@^DJI", "@Semiconductors").
     */
    public static URL getURL(String symbols) {
        try {
            return new URL("http://" + HOST + "/d/quotes.csv?s=" + URLEncoder.encode(symbols, StandardCharsets.UTF_8) + "&f=" + FIELDS);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The industries of each sector, from the quote service's list.
     */
    public static Map<String, List<String>> getIndustries() throws IOException {
        Map<String, List<String>> sectors = new TreeMap<String, List<String>>();
        for (String[] row : read(new URL("http://" + HOST + "/d/industries.csv"))) {
            sectors.computeIfAbsent(row[0], k -> new ArrayList<String>()).add(row[1]);
        }
        return sectors;
    }

    private static List<String[]> read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return FileURLDataFormat.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), ',');
        }
    }
}
