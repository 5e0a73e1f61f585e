/*
 * Stand-in for the web hosts the program names: the vendor's site (update list), the sample data
 * downloads and Yahoo's quote service. The program reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT); requests are routed by the host of their URL.
 * Files are served from stubs/www/<host>/<path>. For download.finance.yahoo.com it computes, from
 * stubs/quotes.csv, quote CSV (/d/quotes.csv?s=SYMBOLS&f=FIELDS; SYMBOLS a '+' list or @NAME of an
 * index, sector or industry; FIELDS codes s n S I l1 c1 v j1) and the sector,industry list
 * (/d/industries.csv). Run: java stubs/server/StandInServer.java PORT [STUBS_DIR]
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    private static final String QUOTE_HOST = "download.finance.yahoo.com";
    private static final Pattern FIELD = Pattern.compile("[a-zA-Z]\\d?");
    /** Field codes by column of quotes.csv: symbol, name, sector, industry, (indexes), price, change, volume, market cap. */
    private static final List<String> CODES = List.of("s", "n", "S", "I", "", "l1", "c1", "v", "j1");

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs"));
    }

    public static HttpServer start(int port, Path stubs) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                URI uri = exchange.getRequestURI();
                String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
                byte[] body = host.equals(QUOTE_HOST) ? quotes(stubs, uri) : file(stubs, host, uri.getPath());
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
            }
        });
        server.start();
        return server;
    }

    private static byte[] file(Path stubs, String host, String path) throws IOException {
        Path www = stubs.resolve("www").normalize();
        Path file = www.resolve(host).resolve(path.substring(1)).normalize();
        return file.startsWith(www) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private static byte[] quotes(Path stubs, URI uri) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        List<String[]> rows = Files.readAllLines(stubs.resolve("quotes.csv")).stream()
                .filter(l -> !l.startsWith("#") && !l.isBlank()).map(l -> l.split(",")).toList();
        StringBuilder out = new StringBuilder();
        if (uri.getPath().equals("/d/industries.csv")) {
            TreeSet<String> lines = new TreeSet<>();
            rows.forEach(r -> lines.add(quote(r[2]) + "," + quote(r[3])));
            lines.forEach(l -> out.append(l).append('\n'));
        } else if (uri.getPath().equals("/d/quotes.csv")) {
            String s = query.getOrDefault("s", "");
            String name = s.startsWith("@") ? s.substring(1) : null;
            List<String> symbols = Arrays.asList(s.split("[ ,+]+"));
            for (String[] r : rows) {
                if (name == null ? symbols.contains(r[0]) : name.equals(r[2]) || name.equals(r[3]) || Arrays.asList(r[4].split(" ")).contains(name)) {
                    Matcher m = FIELD.matcher(query.getOrDefault("f", "snl1"));
                    for (String sep = ""; m.find(); sep = ",") {
                        int i = CODES.indexOf(m.group());
                        out.append(sep).append(i < 0 ? "N/A" : i < 4 ? quote(r[i]) : r[i]);
                    }
                    out.append('\n');
                }
            }
        } else {
            return null;
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        return '"' + s + '"';
    }
}
