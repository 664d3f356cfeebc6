/*
 * Stand-in for the Wikipedia (MediaWiki) query API, en.wikipedia.org/w/api.php, for the two
 * generators the app uses: generator=search (articles whose title or text contains every word of
 * gsrsearch, at most gsrlimit, default 10) and generator=geosearch (articles within ggsradius
 * metres of ggscoord, nearest first, at most ggslimit, default 10). Articles come from
 * stubs/data/articles.json. Pages carry coordinates (with "dist" from codistancefrompoint), the
 * first exsentences sentences of the extract and a thumbnail scaled to pithumbsize when the prop
 * list asks for them; articles without coordinates have none. Pages are keyed by page id, in id
 * order, as the API does. Parameter errors are answered the API's way: HTTP 200 with an "error".
 * Thumbnails (upload.wikimedia.org) are plain PNGs of the requested width.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Unlike the real API, no reply ever carries a "continue" block, so results beyond gsrlimit or
 * ggslimit cannot be paged to.
 */
final class WikipediaStandIn {
    static void register(StandInServer s) {
        s.handle("en.wikipedia.org", "/w/api.php", WikipediaStandIn::query);
        s.handle("upload.wikimedia.org", "/wikipedia/commons/thumb/", WikipediaStandIn::thumbnail);
    }

    /** A thumbnail ".../<width>px-<file>": a PNG of that width, the file's aspect and a colour from its name. */
    static void thumbnail(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String file = name.substring(name.indexOf("px-") + 3);
        for (JsonElement e : JsonParser.parseString(StandInServer.data("articles.json")).getAsJsonArray()) {
            JsonObject image = e.getAsJsonObject().getAsJsonObject("image");
            if (image != null && file.equals(GeocodingStandIn.str(image, "file")) && name.indexOf("px-") > 0) {
                int w = Integer.parseInt(name.substring(0, name.indexOf("px-")));
                int h = Math.max(1, w * image.get("height").getAsInt() / image.get("width").getAsInt());
                java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = png.createGraphics();
                g.setColor(new java.awt.Color(file.hashCode() & 0xffffff));
                g.fillRect(0, 0, w, h);
                g.dispose();
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(png, "png", bytes);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, bytes.size());
                ex.getResponseBody().write(bytes.toByteArray());
                return;
            }
        }
        StandInServer.reply(ex, 404, "Not Found");
    }

    static void error(HttpExchange ex, String code, String info) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("info", info);
        JsonObject body = new JsonObject();
        body.add("error", e);
        StandInServer.reply(ex, 200, body.toString());
    }

    static int intParam(Map<String, String> q, String key, int def) {
        return GeocodingStandIn.intParam(q, key, def);
    }

    static double[] point(String value) {
        try {
            String[] parts = value.split("\\|");
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean hasCoordinates(JsonObject a) {
        return a.has("lat") && a.has("lon");
    }

    static void query(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.params(ex);
        if (!"query".equals(q.get("action"))) {
            error(ex, "badvalue", "Unrecognized value for parameter \"action\".");
            return;
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(StandInServer.data("articles.json")).getAsJsonArray()) {
            articles.add(e.getAsJsonObject());
        }
        List<JsonObject> hits = new ArrayList<>();
        String generator = q.getOrDefault("generator", "");
        if ("search".equals(generator)) {
            String search = q.getOrDefault("gsrsearch", "").trim().toLowerCase(Locale.ROOT);
            if (search.isEmpty()) {
                error(ex, "nosearch", "The \"gsrsearch\" parameter must be set.");
                return;
            }
            for (JsonObject a : articles) {
                String text = (GeocodingStandIn.str(a, "title") + " " + GeocodingStandIn.str(a, "extract")).toLowerCase(Locale.ROOT);
                boolean all = true;
                // Each word is tested as a case-insensitive substring of title plus extract, so it
                // also matches inside longer words, and hits keep the order of articles.json. The
                // real search matches whole, stemmed words and ranks hits by relevance.
                for (String word : search.split("[^\\p{L}\\p{N}]+")) {
                    all &= text.contains(word);
                }
                if (all && hits.size() < intParam(q, "gsrlimit", 10)) hits.add(a);
            }
        } else if ("geosearch".equals(generator)) {
            double[] centre = point(q.getOrDefault("ggscoord", ""));
            int radius = intParam(q, "ggsradius", -1);
            if (centre == null || radius < 10 || radius > 10000) {
                error(ex, centre == null ? "invalid-coord" : "badinteger", "Invalid ggscoord or ggsradius.");
                return;
            }
            for (JsonObject a : articles) {
                if (hasCoordinates(a) && distance(centre, a) <= radius) hits.add(a);
            }
            hits.sort(Comparator.comparingDouble(a -> distance(centre, a)));
            hits = hits.subList(0, Math.min(hits.size(), intParam(q, "ggslimit", 10)));
        } else {
            error(ex, "badvalue", "Unrecognized value for parameter \"generator\".");
            return;
        }

        JsonObject body = new JsonObject();
        body.addProperty("batchcomplete", "");
        if (!hits.isEmpty()) {
            String prop = q.getOrDefault("prop", "");
            double[] from = point(q.getOrDefault("codistancefrompoint", ""));
            List<JsonObject> byId = new ArrayList<>(hits);
            byId.sort(Comparator.comparingInt(a -> a.get("pageid").getAsInt()));
            JsonObject pages = new JsonObject();
            for (JsonObject a : byId) {
                JsonObject page = new JsonObject();
                page.addProperty("pageid", a.get("pageid").getAsInt());
                page.addProperty("ns", 0);
                page.addProperty("title", GeocodingStandIn.str(a, "title"));
                page.addProperty("index", hits.indexOf(a) + 1);
                if (prop.contains("coordinates") && hasCoordinates(a)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("lat", a.get("lat").getAsDouble());
                    c.addProperty("lon", a.get("lon").getAsDouble());
                    c.addProperty("primary", "");
                    c.addProperty("globe", "earth");
                    if (from != null) c.addProperty("dist", Math.round(distance(from, a) * 10) / 10.0);
                    JsonArray coordinates = new JsonArray();
                    coordinates.add(c);
                    page.add("coordinates", coordinates);
                }
                if (prop.contains("pageimages") && a.has("image")) {
                    JsonObject image = a.getAsJsonObject("image");
                    String file = GeocodingStandIn.str(image, "file");
                    int w = image.get("width").getAsInt(), h = image.get("height").getAsInt();
                    double scale = Math.min(1, intParam(q, "pithumbsize", 50) / (double) Math.max(w, h));
                    int tw = (int) Math.round(w * scale), th = (int) Math.round(h * scale);
                    // Real upload paths take these two directory levels from the MD5 hex digest of
                    // the file name. This stub uses the name's hashCode instead, so its thumbnail
                    // paths differ from the real ones.
                    String hash = String.format("%02x", Math.abs(file.hashCode()) % 256);
                    JsonObject thumb = new JsonObject();
                    // Served by thumbnail(), named at this server, where the app's image loader
                    // (its own HTTP client, not redirected by StandInServer) can reach it.
                    thumb.addProperty("source", "http://" + ex.getRequestHeaders().getFirst("Host") + "/upload.wikimedia.org/wikipedia/commons/thumb/"
                            + hash.charAt(0) + "/" + hash + "/" + file + "/" + tw + "px-" + file);
                    thumb.addProperty("width", tw);
                    thumb.addProperty("height", th);
                    page.add("thumbnail", thumb);
                    page.addProperty("pageimage", file);
                }
                if (prop.contains("extracts")) {
                    String[] sentences = GeocodingStandIn.str(a, "extract").split("(?<=[.!?])\\s+");
                    int n = Math.min(sentences.length, intParam(q, "exsentences", sentences.length));
                    page.addProperty("extract", String.join(" ", java.util.Arrays.copyOf(sentences, n)));
                }
                pages.add(String.valueOf(a.get("pageid").getAsInt()), page);
            }
            JsonObject query = new JsonObject();
            query.add("pages", pages);
            body.add("query", query);
        }
        StandInServer.reply(ex, 200, body.toString());
    }

    static double distance(double[] from, JsonObject a) {
        return StandInServer.distance(from[0], from[1], a.get("lat").getAsDouble(), a.get("lon").getAsDouble());
    }
}
