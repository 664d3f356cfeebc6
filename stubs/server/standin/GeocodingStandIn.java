/*
 * Stand-in for the geocoding web services (see StandInServer): HERE Places autosuggest, HERE
 * reverse geocoder 6.2, LocationIQ search and reverse (us1 and eu1) and Google Geocoding. Answers
 * come from the gazetteer stubs/data/places.json: a forward search returns the places whose
 * "name, city, state, country" contains every word of the query (file order, at most "size" /
 * "limit"); a reverse lookup returns the nearest place, or nothing when it is more than 100 km
 * away. Each service words the address in its own style:
 *   HERE label        "name, city, stateCode, country"
 *   LocationIQ        "name, city, state, country"
 *   Google            "name, city, stateCode, COUNTRYCODE"
 * (the city is left out when it equals the name).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each handler decodes its query with StandInServer.params, answers through search or nearest and
 * builds that service's JSON with Gson. places() parses the gazetteer file again on every call, so
 * a change to the file shows on the next request, and WeatherStandIn also uses places, str and
 * num. nearest keeps the last place at the smallest distance, so of two equally near places the
 * later one in the file wins. No handler reads an API key: HERE, LocationIQ and Google turn away
 * requests without credentials, while here every request gets an answer.
 */
final class GeocodingStandIn {
    static final double REVERSE_RANGE_M = 100000;

    static void register(StandInServer s) {
        s.handle("places.api.here.com", "/places/v1/autosuggest", GeocodingStandIn::hereAutosuggest);
        s.handle("reverse.geocoder.api.here.com", "/6.2/reversegeocode.json", GeocodingStandIn::hereReverse);
        for (String host : new String[]{"us1.locationiq.com", "eu1.locationiq.com"}) {
            s.handle(host, "/v1/search.php", GeocodingStandIn::locationIqSearch);
            s.handle(host, "/v1/reverse.php", GeocodingStandIn::locationIqReverse);
        }
        s.handle("maps.googleapis.com", "/maps/api/geocode/json", GeocodingStandIn::googleReverse);
    }

    static List<JsonObject> places() throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(StandInServer.data("places.json")).getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    /** "name, city, <state field>, <country field>", the city left out when it equals the name. */
    static String label(JsonObject p, String stateKey, String country) {
        String name = str(p, "name"), city = str(p, "city");
        return name + (city.equals(name) ? "" : ", " + city) + ", " + str(p, stateKey) + ", " + country;
    }

    static List<JsonObject> search(String query, int limit) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        String[] words = query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        for (JsonObject p : places()) {
            String text = (label(p, "state", str(p, "country")) + ", " + str(p, "stateCode")).toLowerCase(Locale.ROOT);
            boolean all = query.trim().length() > 0;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all && found.size() < limit) found.add(p);
        }
        return found;
    }

    /** The nearest place within REVERSE_RANGE_M, or null. */
    static JsonObject nearest(double lat, double lon) throws IOException {
        JsonObject best = null;
        double bestDistance = REVERSE_RANGE_M;
        for (JsonObject p : places()) {
            double d = StandInServer.distance(lat, lon, num(p, "lat"), num(p, "lon"));
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    static int intParam(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static void hereAutosuggest(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.params(ex);
        if (!q.containsKey("q")) {
            StandInServer.reply(ex, 400, "{\"status\":400,\"message\":\"Missing parameter q\"}");
            return;
        }
        JsonArray results = new JsonArray();
        for (JsonObject p : search(q.get("q"), intParam(q, "size", 20))) {
            JsonObject r = new JsonObject();
            String vicinity = (str(p, "city").equals(str(p, "name")) ? "" : str(p, "city") + ", ")
                    + str(p, "stateCode") + "\n" + str(p, "country");
            r.addProperty("title", str(p, "name"));
            r.addProperty("highlightedTitle", str(p, "name"));
            r.addProperty("vicinity", vicinity);
            r.addProperty("highlightedVicinity", vicinity);
            JsonArray position = new JsonArray();
            position.add(num(p, "lat"));
            position.add(num(p, "lon"));
            r.add("position", position);
            r.addProperty("category", str(p, "type"));
            r.addProperty("categoryTitle", str(p, "type"));
            r.addProperty("id", "here:gz:" + Math.abs((str(p, "name") + num(p, "lat")).hashCode()));
            r.addProperty("resultType", "place");
            r.addProperty("type", "urn:nlp-types:place");
            results.add(r);
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        StandInServer.reply(ex, 200, body.toString());
    }

    static void hereReverse(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.params(ex);
        String[] prox = q.getOrDefault("prox", "").split(",");
        double lat, lon;
        try {
            lat = Double.parseDouble(prox[0]);
            lon = Double.parseDouble(prox[1]);
        } catch (RuntimeException e) {
            StandInServer.reply(ex, 400, "{\"_type\":\"ApplicationError\",\"type\":\"ApplicationError\","
                    + "\"subtype\":\"InvalidInputData\",\"Details\":\"invalid prox\"}");
            return;
        }
        JsonObject p = nearest(lat, lon);
        JsonArray views = new JsonArray();
        if (p != null) {
            JsonObject address = new JsonObject();
            address.addProperty("Label", label(p, "stateCode", str(p, "country")));
            address.addProperty("Country", str(p, "countryCode").toUpperCase(Locale.ROOT));
            address.addProperty("State", str(p, "stateCode"));
            address.addProperty("City", str(p, "city"));
            JsonObject position = new JsonObject();
            position.addProperty("Latitude", num(p, "lat"));
            position.addProperty("Longitude", num(p, "lon"));
            JsonObject location = new JsonObject();
            location.addProperty("LocationId", "GZ_" + Math.abs(str(p, "name").hashCode()));
            location.addProperty("LocationType", "point");
            location.add("DisplayPosition", position);
            location.add("Address", address);
            JsonObject result = new JsonObject();
            result.addProperty("Relevance", 1.0);
            result.addProperty("Distance", Math.round(StandInServer.distance(lat, lon, num(p, "lat"), num(p, "lon")) * 10) / 10.0);
            result.addProperty("MatchLevel", "city".equals(str(p, "type")) ? "city" : "landmark");
            result.add("Location", location);
            JsonArray results = new JsonArray();
            results.add(result);
            JsonObject view = new JsonObject();
            view.addProperty("_type", "SearchResultsViewType");
            view.addProperty("ViewId", 0);
            view.add("Result", results);
            views.add(view);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("Timestamp", java.time.Instant.now().toString());
        JsonObject response = new JsonObject();
        response.add("MetaInfo", meta);
        response.add("View", views);
        JsonObject body = new JsonObject();
        body.add("Response", response);
        StandInServer.reply(ex, 200, body.toString());
    }

    static JsonObject locationIq(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("place_id", String.valueOf(Math.abs((str(p, "name") + num(p, "lat")).hashCode())));
        o.addProperty("licence", "Data from the stand-in gazetteer");
        o.addProperty("osm_type", "node");
        o.addProperty("osm_id", String.valueOf(Math.abs((str(p, "name") + num(p, "lon")).hashCode())));
        JsonArray box = new JsonArray();
        for (double d : new double[]{num(p, "lat") - 0.01, num(p, "lat") + 0.01, num(p, "lon") - 0.01, num(p, "lon") + 0.01}) {
            box.add(String.format(Locale.ROOT, "%.7f", d));
        }
        o.add("boundingbox", box);
        o.addProperty("lat", String.valueOf(num(p, "lat")));
        o.addProperty("lon", String.valueOf(num(p, "lon")));
        o.addProperty("display_name", label(p, "state", str(p, "country")));
        o.addProperty("class", "place");
        o.addProperty("type", str(p, "type"));
        o.addProperty("importance", 0.5);
        JsonObject address = new JsonObject();
        address.addProperty("city", str(p, "city"));
        address.addProperty("state", str(p, "state"));
        address.addProperty("country", str(p, "country"));
        address.addProperty("country_code", str(p, "countryCode"));
        o.add("address", address);
        return o;
    }

    static void locationIqSearch(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.params(ex);
        List<JsonObject> found = search(q.getOrDefault("q", ""), intParam(q, "limit", 10));
        if (found.isEmpty()) {
            StandInServer.reply(ex, 404, "{\"error\":\"Unable to geocode\"}");
            return;
        }
        JsonArray body = new JsonArray();
        for (JsonObject p : found) {
            body.add(locationIq(p));
        }
        StandInServer.reply(ex, 200, body.toString());
    }

    static void locationIqReverse(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.params(ex);
        JsonObject p;
        try {
            p = nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
        } catch (RuntimeException e) {
            StandInServer.reply(ex, 400, "{\"error\":\"Invalid Request\"}");
            return;
        }
        if (p == null) {
            StandInServer.reply(ex, 404, "{\"error\":\"Unable to geocode\"}");
            return;
        }
        StandInServer.reply(ex, 200, locationIq(p).toString());
    }

    /**
     * Google serves forward and reverse geocoding on this path, but this stub reads only latlng,
     * so an address query without latlng fails to parse and gets INVALID_REQUEST instead of
     * matches.
     */
    static void googleReverse(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.params(ex);
        String[] latlng = q.getOrDefault("latlng", "").split(",");
        JsonObject p;
        try {
            p = nearest(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
        } catch (RuntimeException e) {
            StandInServer.reply(ex, 200, "{\"results\":[],\"status\":\"INVALID_REQUEST\"}");
            return;
        }
        JsonArray results = new JsonArray();
        if (p != null) {
            JsonObject r = new JsonObject();
            // The address ends in the upper-cased country code, where Google ends it with the
            // country's name or an abbreviation such as USA.
            r.addProperty("formatted_address", label(p, "stateCode", str(p, "countryCode").toUpperCase(Locale.ROOT)));
            JsonObject location = new JsonObject();
            location.addProperty("lat", num(p, "lat"));
            location.addProperty("lng", num(p, "lon"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            r.add("geometry", geometry);
            // Real Google reverse geocoding returns several results, each with address_components
            // and types. This stub gives at most one result, carrying only formatted_address,
            // geometry.location and place_id.
            r.addProperty("place_id", "gz" + Math.abs(str(p, "name").hashCode()));
            results.add(r);
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        body.addProperty("status", p == null ? "ZERO_RESULTS" : "OK");
        StandInServer.reply(ex, 200, body.toString());
    }
}
