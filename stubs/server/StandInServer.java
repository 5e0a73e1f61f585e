/*
 * Stand-in for the web hosts the program names (vendor's site, sample downloads, Yahoo's quote service),
 * reached as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. Serves stubs/www/<host>/<path>;
 * computes quote CSV (/d/quotes.csv?s=SYMBOLS|@NAME&f=FIELDS) and /d/industries.csv from stubs/quotes.csv.
 * Run: java stubs/server/StandInServer.java PORT [STUBS_DIR]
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
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StandInServer {
    /** Field codes by column of quotes.csv; the indexes column has none. */
    private static final List<String> CODES = List.of("s", "n", "S", "I", "", "l1", "c1", "v", "j1");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs"));
    }

    public static HttpServer start(int port, Path stubs) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                URI uri = exchange.getRequestURI();
                Path file = stubs.resolve("www/" + uri.getHost() + uri.getPath());
                byte[] body = uri.getHost().equals("download.finance.yahoo.com") ? quotes(stubs, uri)
                        : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
            }
        });
        server.start();
        return server;
    }

    private static byte[] quotes(Path stubs, URI uri) throws IOException {
        List<String[]> rows = Files.readAllLines(stubs.resolve("quotes.csv")).stream()
                .filter(l -> !l.startsWith("#")).map(l -> l.split(",")).toList();
        String out = "";
        if (uri.getPath().equals("/d/industries.csv")) {
            out = rows.stream().map(r -> quote(r[2]) + "," + quote(r[3]) + "\n").distinct().sorted().collect(Collectors.joining());
        }
        List<String> wanted = Arrays.asList(param(uri, "s").split("\\+"));
        for (String[] r : rows) {
            List<String> keys = Arrays.asList((r[0] + ",@" + r[2] + ",@" + r[3] + ",@" + r[4].replace(" ", ",@")).split(","));
            if (!Collections.disjoint(wanted, keys)) {
                Matcher m = Pattern.compile("[a-zA-Z]\\d?").matcher(param(uri, "f"));
                for (String sep = ""; m.find(); sep = ",") {
                    // Only the field codes listed in CODES are known here, and any other code
                    // gives N/A. Yahoo's quote service answered many more field codes, so a
                    // request for one of those gets N/A from this stub where the service gave a
                    // value.
                    int i = CODES.indexOf(m.group());
                    out += sep + (i < 0 ? "N/A" : i < 4 ? quote(r[i]) : r[i]);
                }
                out += "\n";
            }
        }
        return out.getBytes(StandardCharsets.UTF_8);
    }

    private static String param(URI uri, String name) {
        Matcher m = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(String.valueOf(uri.getRawQuery()));
        return m.find() ? URLDecoder.decode(m.group(2), StandardCharsets.UTF_8) : "";
    }

    private static String quote(String s) {
        return '"' + s + '"';
    }
}
