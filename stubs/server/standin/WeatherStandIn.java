/*
 * Stand-in for the weather web services (see StandInServer): OpenWeatherMap current weather
 * (api.openweathermap.org/data/2.5/weather) and GeoNames findNearByWeatherJSON. The weather is
 * computed from the coordinates:
 *   temperature (C)   = 30 - 0.5 * |lat|, one decimal (GeoNames: whole degrees)
 *   cloud cover (%)   = floor(|7 * lat + 3 * lon|) mod 101
 *   condition         < 11 clear (01), < 25 few clouds (02), < 50 scattered (03), < 95 broken /
 *                     overcast (04), else light rain (10)
 *   day or night      d when the local solar hour (UTC hour + lon / 15) is from 6 to 17, else n
 * OpenWeatherMap names the city of the nearest gazetteer place (stubs/data/places.json) within
 * 100 km ("" otherwise). GeoNames reports from a station at the nearest gazetteer place within
 * 200 km and has no observation otherwise.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;

/**
 * Both handlers check the request through coordinates(), which gives null for a missing,
 * unparsable or out-of-range pair. They then pick a gazetteer place with nearest, which lowers
 * range to each closer hit, so it returns the closest place within the starting range.
 * OpenWeatherMap values come from the requested point, while GeoNames values come from the chosen
 * station's own coordinates. Both replies also depend on the current UTC time.
 */
final class WeatherStandIn {
    static void register(StandInServer s) {
        s.handle("api.openweathermap.org", "/data/2.5/weather", WeatherStandIn::openWeatherMap);
        s.handle("api.geonames.org", "/findNearByWeatherJSON", WeatherStandIn::geoNames);
    }

    static double temperature(double lat) {
        return Math.round((30 - 0.5 * Math.abs(lat)) * 10) / 10.0;
    }

    static int cloudCover(double lat, double lon) {
        return (int) Math.floor(Math.abs(7 * lat + 3 * lon)) % 101;
    }

    /** {OpenWeatherMap id, main, description, icon code without d/n, GeoNames clouds}. */
    static String[] condition(int clouds) {
        if (clouds < 11) return new String[]{"800", "Clear", "clear sky", "01", "n/a"};
        if (clouds < 25) return new String[]{"801", "Clouds", "few clouds", "02", "few clouds"};
        if (clouds < 50) return new String[]{"802", "Clouds", "scattered clouds", "03", "scattered clouds"};
        if (clouds < 85) return new String[]{"803", "Clouds", "broken clouds", "04", "broken clouds"};
        if (clouds < 95) return new String[]{"804", "Clouds", "overcast clouds", "04", "overcast"};
        return new String[]{"500", "Rain", "light rain", "10", "overcast"};
    }

    static boolean isDay(double lon) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        double solarHour = ((now.getHour() + now.getMinute() / 60.0 + lon / 15) % 24 + 24) % 24;
        return solarHour >= 6 && solarHour < 18;
    }

    static double[] coordinates(Map<String, String> q, String lonKey) {
        try {
            double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get(lonKey));
            return Math.abs(lat) <= 90 && Math.abs(lon) <= 180 ? new double[]{lat, lon} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject nearest(double lat, double lon, double range) throws IOException {
        JsonObject best = null;
        for (JsonObject p : GeocodingStandIn.places()) {
            double d = StandInServer.distance(lat, lon, GeocodingStandIn.num(p, "lat"), GeocodingStandIn.num(p, "lon"));
            if (d <= range) {
                best = p;
                range = d;
            }
        }
        return best;
    }

    /**
     * Real OpenWeatherMap refuses a request without a valid appid and gives temp in kelvin unless
     * units is set. This stub reads neither parameter and always reports Celsius.
     */
    static void openWeatherMap(HttpExchange ex) throws IOException {
        double[] c = coordinates(StandInServer.params(ex), "lon");
        if (c == null) {
            StandInServer.reply(ex, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}");
            return;
        }
        int clouds = cloudCover(c[0], c[1]);
        String[] cond = condition(clouds);
        double temp = temperature(c[0]);
        JsonObject place = nearest(c[0], c[1], 100000);
        long midnight = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS).toEpochSecond();

        JsonObject body = new JsonObject();
        JsonObject coord = new JsonObject();
        coord.addProperty("lon", Math.round(c[1] * 100) / 100.0);
        coord.addProperty("lat", Math.round(c[0] * 100) / 100.0);
        body.add("coord", coord);
        JsonObject weather = new JsonObject();
        weather.addProperty("id", Integer.parseInt(cond[0]));
        weather.addProperty("main", cond[1]);
        weather.addProperty("description", cond[2]);
        weather.addProperty("icon", cond[3] + (isDay(c[1]) ? "d" : "n"));
        JsonArray weatherArray = new JsonArray();
        weatherArray.add(weather);
        body.add("weather", weatherArray);
        body.addProperty("base", "stations");
        JsonObject main = new JsonObject();
        main.addProperty("temp", temp);
        main.addProperty("temp_min", Math.round((temp - 2) * 10) / 10.0);
        main.addProperty("temp_max", Math.round((temp + 2) * 10) / 10.0);
        main.addProperty("pressure", 1013 - clouds / 5);
        main.addProperty("humidity", 40 + clouds / 2);
        body.add("main", main);
        JsonObject wind = new JsonObject();
        wind.addProperty("speed", Math.round(Math.abs(c[1]) % 10 * 10) / 10.0);
        wind.addProperty("deg", (int) Math.abs(c[0] + c[1]) % 360);
        body.add("wind", wind);
        JsonObject cloudsObject = new JsonObject();
        cloudsObject.addProperty("all", clouds);
        body.add("clouds", cloudsObject);
        body.addProperty("dt", System.currentTimeMillis() / 1000);
        JsonObject sys = new JsonObject();
        if (place != null) sys.addProperty("country", GeocodingStandIn.str(place, "countryCode").toUpperCase(Locale.ROOT));
        sys.addProperty("sunrise", midnight + Math.round((6 - c[1] / 15) * 3600));
        sys.addProperty("sunset", midnight + Math.round((18 - c[1] / 15) * 3600));
        body.add("sys", sys);
        body.addProperty("name", place == null ? "" : GeocodingStandIn.str(place, "city"));
        body.addProperty("cod", 200);
        StandInServer.reply(ex, 200, body.toString());
    }

    /**
     * Real GeoNames needs a username parameter and answers with an error status without one. This
     * stub ignores it.
     */
    static void geoNames(HttpExchange ex) throws IOException {
        double[] c = coordinates(StandInServer.params(ex), "lng");
        if (c == null) {
            StandInServer.reply(ex, 200, "{\"status\":{\"message\":\"invalid lat/lng\",\"value\":14}}");
            return;
        }
        JsonObject station = nearest(c[0], c[1], 200000);
        if (station == null) {
            StandInServer.reply(ex, 200, "{\"status\":{\"message\":\"no observation found\",\"value\":15}}");
            return;
        }
        double lat = GeocodingStandIn.num(station, "lat"), lng = GeocodingStandIn.num(station, "lon");
        String city = GeocodingStandIn.str(station, "city").toUpperCase(Locale.ROOT);
        String icao = ("us".equals(GeocodingStandIn.str(station, "countryCode")) ? "K" : "L")
                + (city.replaceAll("[^A-Z]", "") + "XXX").substring(0, 3);
        int clouds = cloudCover(lat, lng);
        long temp = Math.round(temperature(lat));
        ZonedDateTime hour = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS);
        JsonObject o = new JsonObject();
        o.addProperty("elevation", (int) GeocodingStandIn.num(station, "elevation"));
        o.addProperty("lng", lng);
        o.addProperty("observation", String.format(Locale.ROOT, "%s %s 27005KT 9999 %02d/%02d Q1013",
                icao, hour.format(DateTimeFormatter.ofPattern("ddHHmm'Z'")), temp, temp - 5));
        o.addProperty("ICAO", icao);
        o.addProperty("clouds", condition(clouds)[4]);
        o.addProperty("dewPoint", String.valueOf(temp - 5));
        o.addProperty("cloudsCode", clouds < 11 ? "CLR" : clouds < 50 ? "SCT" : "BKN");
        o.addProperty("datetime", hour.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        o.addProperty("observationTime", hour.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        o.addProperty("countryCode", GeocodingStandIn.str(station, "countryCode").toUpperCase(Locale.ROOT));
        o.addProperty("temperature", String.valueOf(temp));
        o.addProperty("humidity", 40 + clouds / 2);
        o.addProperty("stationName", city + " AIRPORT");
        o.addProperty("weatherCondition", clouds < 95 ? "n/a" : "light rain");
        o.addProperty("windDirection", 270);
        o.addProperty("windSpeed", "05");
        o.addProperty("lat", lat);
        JsonObject body = new JsonObject();
        body.add("weatherObservation", o);
        StandInServer.reply(ex, 200, body.toString());
    }
}
