package com.daltevex.data.table;

import com.daltevex.data.format.FileURLDataFormat;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Quotes from the quote service's CSV {@code quotes.csv?s=SYMBOLS&f=FIELDS}; SYMBOLS a list or
 * {@code @NAME} of an index, sector or industry.
 */
public class YahooFinanceTableModel extends DataTableModel {
    public static final String HOST = "download.finance.yahoo.com";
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
        super(NAMES, FileURLDataFormat.parse(url, ','));
    }

    /**
     * The quotes URL of a symbols expression ("MSFT+IBM", "@^DJI", "@Semiconductors").
     */
    public static URL getURL(String symbols) {
        try {
            return new URL("http://" + HOST + "/d/quotes.csv?s=" + URLEncoder.encode(symbols, StandardCharsets.UTF_8) + "&f=SIsnl1c1vj1");
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Rows of sector and industry, sorted.
     */
    public static List<String[]> getIndustries() throws IOException {
        return FileURLDataFormat.parse(new URL("http://" + HOST + "/d/industries.csv"), ',');
    }
}
