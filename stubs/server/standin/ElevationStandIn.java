/*
 * Stand-in for the elevation web services (see StandInServer): USGS National Map EPQS and 3DEP
 * getSamples, ArcGIS ElevationSync Profile, GPS Visualizer, Geogratis CDEM, GeoNames
 * srtm1/srtm3/astergdem, MapQuest open elevation and the vendor elevation service. Every service
 * answers in its own reply shape from one terrain formula computed from the request's coordinates;
 * where the formula marks a point void, or the point lies outside a service's coverage, the
 * service answers in its no-data or error form.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ElevationStandIn {
    private static final String NUM = "(-?[0-9]*\\.?[0-9]+(?:[eE][-+]?[0-9]+)?)";

    /**
     * Terrain height in metres: rolling hills (up to about 1960 m) and basins repeating every 51.4
     * degrees of latitude and 72 of longitude, one basin centred on Lake Superior (47.7 N, 87.5 W).
     */
    public static double terrain(double lat, double lon) {
        return 900 - 1000 * Math.cos(Math.toRadians(7 * (lat - 47.7))) * Math.cos(Math.toRadians(5 * (lon + 87.5)))
                + 60 * Math.cos(Math.toRadians(23 * lat + 17 * lon));
    }

    /** The basins' floors, where the formula falls below 0 m, are data voids for every service. */
    public static boolean isVoid(double lat, double lon) {
        return terrain(lat, lon) < 0;
    }

    private static boolean within(double lat, double lon, double south, double north, double west, double east) {
        return lat >= south && lat <= north && lon >= west && lon <= east;
    }

    private static String fmt(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static void register(StandInServer s) {
        // USGS EPQS (legacy): United States only
        s.handle("nationalmap.gov", "/epqs/pqs.php", ex -> {
            Map<String, String> p = StandInServer.params(ex);
            double lon = Double.parseDouble(p.get("x")), lat = Double.parseDouble(p.get("y"));
            String body;
            if (!within(lat, lon, 13, 72, -180, -64) && !within(lat, lon, 13, 14, 144, 146)) {
                body = "{\"USGS_Elevation_Point_Query_Service\":{\"Message\":\"Point outside the United States\"}}";
            } else {
                body = "{\"USGS_Elevation_Point_Query_Service\":{\"Elevation_Query\":{\"x\":" + lon + ",\"y\":" + lat
                        + ",\"Data_Source\":\"3DEP 1/3 arc-second\",\"Elevation\":"
                        + (isVoid(lat, lon) ? "-1000000" : fmt(terrain(lat, lon))) + ",\"Units\":\"Meters\"}}}";
            }
            StandInServer.reply(ex, 200, body);
        });

        // USGS 3DEP ImageServer getSamples: North America
        s.handle("elevation.nationalmap.gov", "/arcgis/rest/services/3DEPElevation/ImageServer/getSamples", ex -> {
            String geometry = StandInServer.params(ex).getOrDefault("geometry", "");
            Matcher x = Pattern.compile("\"x\":" + NUM).matcher(geometry);
            Matcher y = Pattern.compile("\"y\":" + NUM).matcher(geometry);
            if (!x.find() || !y.find()) {
                StandInServer.reply(ex, 200, "{\"error\":{\"code\":400,\"message\":\"Unable to complete operation.\",\"details\":[\"Invalid geometry\"]}}");
                return;
            }
            double lon = Double.parseDouble(x.group(1)), lat = Double.parseDouble(y.group(1));
            if (!within(lat, lon, 14, 72, -180, -50) || isVoid(lat, lon)) {
                StandInServer.reply(ex, 200, "{\"error\":{\"code\":400,\"message\":\"Invalid or missing input parameters.\",\"details\":[]}}");
                return;
            }
            StandInServer.reply(ex, 200, "{\"samples\":[{\"location\":{\"x\":" + lon + ",\"y\":" + lat
                    + ",\"spatialReference\":{\"wkid\":4326,\"latestWkid\":4326}},\"locationId\":0,\"value\":\""
                    + fmt(terrain(lat, lon)) + "\",\"rasterId\":1,\"resolution\":9.26e-05,\"attributes\":{\"ProductName\":\"1/3 arc-second\","
                    + "\"Resolution_X\":\"10\",\"Best\":1,\"LowPS\":1.0,\"Source\":\"stand-in\"}}]}");
        });

        // ArcGIS ElevationSync Profile: z of each vertex; a void start point gives a service message
        s.handle("elevation.arcgis.com", "/arcgis/rest/services/Tools/ElevationSync/GPServer/Profile/execute", ex -> {
            String line = StandInServer.params(ex).getOrDefault("InputLineFeatures", "");
            Matcher m = Pattern.compile("\"paths\":\\[\\[\\[" + NUM + "," + NUM + "\\],\\[" + NUM + "," + NUM + "\\]").matcher(line);
            if (!m.find()) {
                StandInServer.reply(ex, 200, "{\"error\":{\"code\":400,\"message\":\"Unable to complete operation.\",\"details\":[\"Invalid InputLineFeatures\"]}}");
                return;
            }
            double lon1 = Double.parseDouble(m.group(1)), lat1 = Double.parseDouble(m.group(2));
            double lon2 = Double.parseDouble(m.group(3)), lat2 = Double.parseDouble(m.group(4));
            if (isVoid(lat1, lon1)) {
                StandInServer.reply(ex, 200, "{\"results\":[],\"messages\":[{\"type\":\"esriJobMessageTypeError\","
                        + "\"description\":\"No elevation data at the input location.\"}]}");
                return;
            }
            double length = StandInServer.distance(lat1, lon1, lat2, lon2);
            StandInServer.reply(ex, 200, "{\"results\":[{\"paramName\":\"OutputProfile\",\"dataType\":\"GPFeatureRecordSetLayer\","
                    + "\"value\":{\"geometryType\":\"esriGeometryPolyline\",\"hasZ\":true,\"spatialReference\":{\"wkid\":4326},"
                    + "\"fields\":[{\"name\":\"OID\",\"type\":\"esriFieldTypeOID\",\"alias\":\"OID\"}],"
                    + "\"features\":[{\"attributes\":{\"OBJECTID\":1,\"DEMResolution\":\"10m\",\"ProductName\":\"stand-in\","
                    + "\"Source\":\"stand-in\",\"Source_URL\":\"\",\"ProfileLength\":" + fmt(length) + ",\"Shape_Length\":" + fmt(length) + "},"
                    + "\"geometry\":{\"hasZ\":true,\"paths\":[[[" + lon1 + "," + lat1 + "," + fmt(terrain(lat1, lon1)) + "],["
                    + lon2 + "," + lat2 + "," + fmt(terrain(lat2, lon2)) + "]]]}}],\"exceededTransferLimit\":false}}],\"messages\":[]}");
        });

        // GPS Visualizer: JavaScript text; a void point has no value
        s.handle("www.gpsvisualizer.com", "/elevation_data/elev2018.js", ex -> {
            String[] c = StandInServer.params(ex).getOrDefault("coords", "").split(",");
            double lat = Double.parseDouble(c[0]), lon = Double.parseDouble(c[1]);
            StandInServer.reply(ex, 200, "elevation_callback(" + (isVoid(lat, lon) ? "null" : fmt(terrain(lat, lon))) + ",'SRTM1');");
        });

        // Geogratis CDEM: Canada
        s.handle("geogratis.gc.ca", "/services/elevation/cdem/altitude.json", ex -> {
            Map<String, String> p = StandInServer.params(ex);
            double lat = Double.parseDouble(p.get("lat")), lon = Double.parseDouble(p.get("lon"));
            if (!within(lat, lon, 41.5, 84, -141.5, -52)) {
                StandInServer.reply(ex, 200, "{\"message\":\"Point outside CDEM coverage\"}");
                return;
            }
            StandInServer.reply(ex, 200, "{\"altitude\":" + (isVoid(lat, lon) ? "null" : fmt(terrain(lat, lon)))
                    + ",\"vertex\":true,\"geometry\":{\"type\":\"Point\",\"coordinates\":[" + lon + "," + lat + "]}}");
        });

        // GeoNames: SRTM between 56 S and 60 N (no data -32768), ASTER GDEM between 83 S and 83 N (no data -9999)
        s.handle("api.geonames.org", "/srtm1JSON", ElevationStandIn::geonames);
        s.handle("api.geonames.org", "/srtm3JSON", ElevationStandIn::geonames);
        s.handle("api.geonames.org", "/astergdemJSON", ElevationStandIn::geonames);

        // MapQuest open elevation profile: SRTM coverage
        s.handle("open.mapquestapi.com", "/elevation/v1/profile", ex -> {
            String[] c = StandInServer.params(ex).getOrDefault("latLngCollection", "").split(",");
            double lat = Double.parseDouble(c[0]), lon = Double.parseDouble(c[1]);
            if (lat > 60 || lat < -56) {
                StandInServer.reply(ex, 200, "{\"shapePoints\":[],\"elevationProfile\":[],\"info\":{\"statuscode\":601,"
                        + "\"messages\":[\"No elevation data for this location.\"]}}");
                return;
            }
            StandInServer.reply(ex, 200, "{\"shapePoints\":[" + lat + "," + lon + "],\"elevationProfile\":[{\"distance\":0,\"height\":"
                    + (isVoid(lat, lon) ? -32768 : Math.round(terrain(lat, lon))) + "}],\"info\":{\"statuscode\":0,\"messages\":[]}}");
        });

        // Vendor elevation service: worldwide; a void point has no "ele"
        s.handle("elevation-service.example", "/elevationservice", ex -> {
            Map<String, String> p = StandInServer.params(ex);
            double lat = Double.parseDouble(p.get("lat")), lon = Double.parseDouble(p.get("lng"));
            StandInServer.reply(ex, 200, isVoid(lat, lon) ? "{\"error\":\"no elevation data\"}"
                    : "{\"ele\":\"" + fmt(terrain(lat, lon)) + "\"}");
        });
    }

    private static void geonames(HttpExchange ex) throws IOException {
        Map<String, String> p = StandInServer.params(ex);
        String path = ex.getRequestURI().getPath();
        String dataset = path.substring(path.lastIndexOf('/') + 1, path.length() - "JSON".length());
        double lat, lon;
        try {
            lat = Double.parseDouble(p.get("lat"));
            lon = Double.parseDouble(p.get("lng"));
        } catch (RuntimeException e) {
            StandInServer.reply(ex, 200, "{\"status\":{\"message\":\"invalid lat/lng\",\"value\":14}}");
            return;
        }
        boolean aster = "astergdem".equals(dataset);
        boolean covered = aster ? Math.abs(lat) <= 83 : lat <= 60 && lat >= -56;
        long value = covered && !isVoid(lat, lon) ? Math.round(terrain(lat, lon)) : aster ? -9999 : -32768;
        StandInServer.reply(ex, 200, "{\"" + dataset + "\":" + value + ",\"lng\":" + lon + ",\"lat\":" + lat + "}");
    }
}
