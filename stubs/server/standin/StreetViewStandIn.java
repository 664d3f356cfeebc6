/*
 * Stand-in for the Street View Image Metadata service (see StandInServer):
 * GET maps.googleapis.com/maps/api/streetview/metadata?location=<lat>,<lng>. Answers from the panorama
 * points of stubs/data/panoramas.json ([{"lat","lng","pano_id"}, optional "date"]): the nearest point
 * within REACH_M gives status OK with its location, pano_id, date and copyright; none within reach, or
 * a location that does not parse, gives {"status":"ZERO_RESULTS"}.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class StreetViewStandIn {
    static final double REACH_M = 100;

    static void register(StandInServer s) {
        s.handle("maps.googleapis.com", "/maps/api/streetview/metadata", StreetViewStandIn::metadata);
    }

    static void metadata(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ZERO_RESULTS");
        String[] latLng = StandInServer.params(exchange).getOrDefault("location", "").split(",");
        try {
            double lat = Double.parseDouble(latLng[0].trim()), lng = Double.parseDouble(latLng[1].trim());
            JsonObject best = null;
            double bestDistance = REACH_M;
            for (JsonElement e : JsonParser.parseString(StandInServer.data("panoramas.json")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                double d = StandInServer.distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                if (d <= bestDistance) {
                    best = p;
                    bestDistance = d;
                }
            }
            if (best != null) {
                JsonObject location = new JsonObject();
                location.add("lat", best.get("lat"));
                location.add("lng", best.get("lng"));
                reply.addProperty("status", "OK");
                reply.addProperty("copyright", "© Stand-in imagery");
                reply.addProperty("date", best.has("date") ? best.get("date").getAsString() : "2020-01");
                reply.add("location", location);
                reply.addProperty("pano_id", best.get("pano_id").getAsString());
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // stays ZERO_RESULTS
        }
        StandInServer.reply(exchange, 200, reply.toString());
    }
}
