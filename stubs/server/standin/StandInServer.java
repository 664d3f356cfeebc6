/*
 * Stand-in for the outside web services the app calls (elevation, geocoding, weather, Wikipedia and
 * Street View metadata), which can't be reached here: a JDK HttpServer on 127.0.0.1. The app's URLs
 * stay as written; inside this JVM every http and https URL is sent to
 * http://127.0.0.1:<port>/<original host><original path>?<query>. Each area registers its endpoints
 * in its own *StandIn class and reads its data from stubs/data (system property "standin.data").
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static StandInServer instance;

    private final HttpServer server;
    private final Set<String> down = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the server once per JVM, registers every area's endpoints and redirects http(s) to it. */
    public static synchronized int start() throws IOException {
        if (instance == null) {
            StandInServer s = new StandInServer();
            ElevationStandIn.register(s);
            GeocodingStandIn.register(s);
            WeatherStandIn.register(s);
            WikipediaStandIn.register(s);
            StreetViewStandIn.register(s);
            s.server.start();
            instance = s;
        }
        // Each Robolectric sandbox loads this class anew: the redirect, installed once per JVM,
        // follows the server of the sandbox that started last through this property.
        System.setProperty("standin.port", String.valueOf(instance.server.getAddress().getPort()));
        redirect();
        return instance.server.getAddress().getPort();
    }

    /** A host that is down answers every request with HTTP 503. */
    public static void setDown(String host, boolean isDown) {
        if (isDown) instance.down.add(host); else instance.down.remove(host);
    }

    /** How many requests reached this host since the server started. */
    public static int requests(String host) {
        return instance.requests.getOrDefault(host, 0);
    }

    public void handle(String host, String path, HttpHandler handler) {
        server.createContext("/" + host + path, exchange -> {
            try {
                requests.merge(host, 1, Integer::sum);
                if (down.contains(host)) {
                    reply(exchange, 503, "{\"error\":\"Service Unavailable\"}");
                } else {
                    handler.handle(exchange);
                }
            } catch (RuntimeException e) {
                reply(exchange, 500, String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
    }

    /** The request's query parameters, decoded. */
    public static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                params.put(pair, "");
            }
        }
        return params;
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A data file of the stand-ins, from stubs/data or the folder named by "standin.data". */
    public static String data(String fileName) throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("standin.data", "stubs/data"), fileName)),
                StandardCharsets.UTF_8);
    }

    /** Distance in metres between two points (haversine), shared by the stand-ins' nearest-point searches. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean redirected;

    private static void redirect() throws IOException {
        if (redirected) return;
        redirected = true;
        URL base = new URL("http://127.0.0.1/");
        URLStreamHandler toStandIn = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL(base, "http://127.0.0.1:" + System.getProperty("standin.port") + "/" + url.getHost() + url.getFile()).openConnection();
            }
        };
        try {
            URL.setURLStreamHandlerFactory(protocol ->
                    "http".equals(protocol) || "https".equals(protocol) ? toStandIn : null);
        } catch (Error alreadyInstalledByAnotherSandbox) {
            // the first sandbox's redirect stays and reads the port property
        }
    }
}
