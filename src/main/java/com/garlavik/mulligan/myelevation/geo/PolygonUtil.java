/*
 * Tests whether a point is inside a polygon by casting a ray south from the point and counting the
 * edges it crosses, with an odd count meaning inside. isInsideCoords shifts each edge so that it
 * starts at longitude 0 and passes it to crossesEdge. When geodesic is true, crossesEdge treats
 * the edge as a great circle; otherwise it treats it as a straight line on the Mercator map.
 */
package com.garlavik.mulligan.myelevation.geo;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class PolygonUtil {

    /**
     * Gives the edge's Mercator y at relative longitude l by interpolating linearly between the
     * two ends; l = l2/2 gives the mean of y1 and y2.
     */
    private static double mercatorLatitudeAt(double lat1, double lat2, double l2, double l) {
        double y1 = GeoMath.mercatorY(lat1);
        double y2 = GeoMath.mercatorY(lat2);
        return (y1 * (l2 - l) + y2 * l) / l2;
    }

    /**
     * Gives the tan of the great-circle latitude at relative longitude l, for an edge running from
     * (lat1, 0) to (lat2, l2).
     */
    private static double trigLatitudeAt(double lat1, double lat2, double l2, double l) {
        double a = Math.tan(lat1);
        double b = Math.tan(lat2);
        return (a * Math.sin(l2 - l) + b * Math.sin(l)) / Math.sin(l2);
    }

    // Tests whether a ray going south from the point crosses the edge between the two vertices.
    private static boolean crossesEdge(double lat1, double lat2, double l2, double lat, double l, boolean geodesic) {
        // The point's longitude must lie between 0 and l2; e.g. l2 = 0.5 admits l = 0.2 but not l
        // = 0.6.
        if (l >= 0 && l >= l2) {
            return false;
        }
        if (l < 0 && l < l2) {
            return false;
        }
        if (lat <= -Math.PI / 2) {
            return false;
        }
        if (lat1 <= -Math.PI / 2 || lat2 <= -Math.PI / 2 || lat1 >= Math.PI / 2 || lat2 >= Math.PI / 2) {
            return false;
        }
        if (l2 <= -Math.PI) {
            return false;
        }
        // The linear latitude of the edge at l decides the cases where both ends lie on one side
        // of the equator; mixed cases fall through.
        double lat3 = ((l2 - l) * lat1 + lat2 * l) / l2;
        if (lat1 >= 0 && lat2 >= 0 && lat < lat3) {
            return false;
        }
        if (lat1 <= 0 && lat2 <= 0 && lat >= lat3) {
            return true;
        }
        if (lat >= Math.PI / 2) {
            return true;
        }
        if (geodesic) {
            return Math.tan(lat) >= trigLatitudeAt(lat1, lat2, l2, l);
        } else {
            return GeoMath.mercatorY(lat) >= mercatorLatitudeAt(lat1, lat2, l2, l);
        }
    }

    public static boolean containsLocation(LatLng point, List<LatLng> polygon, boolean geodesic) {
        return isInsideCoords(point.latitude, point.longitude, polygon, geodesic);
    }

    public static boolean isInsideCoords(double latitude, double longitude, List<LatLng> polygon, boolean geodesic) {
        if (polygon.size() == 0) {
            return false;
        }

        double lat = Math.toRadians(latitude);
        double lng = Math.toRadians(longitude);
        // Starting from the last vertex makes the closing edge, from last to first, part of the
        // loop.
        LatLng prevCoord = polygon.get(polygon.size() - 1);
        double prevLat = Math.toRadians(prevCoord.latitude);
        double prevLng = Math.toRadians((prevCoord.longitude));
        int intersections = 0;

        double polyLat2;
        double polyLng2;
        for (LatLng iterateCoord : polygon) {
            double polyLat = prevLat;
            double lng1 = GeoMath.wrapRange(lng - prevLng, -Math.PI, Math.PI);
            // A point lying exactly on a vertex counts as inside.
            if (lat == polyLat && lng1 == 0) {
                return true;
            }

            polyLat2 = Math.toRadians(iterateCoord.latitude);
            polyLng2 = Math.toRadians(iterateCoord.longitude);

            // Wrapping keeps each edge's span within [-π, π), so an edge crossing the antimeridian
            // takes the short way.
            if (crossesEdge(polyLat, polyLat2, GeoMath.wrapRange(polyLng2 - prevLng, -Math.PI, Math.PI), lat, lng1, geodesic)) {
                intersections++;
            }

            prevLat = polyLat2;
            prevLng = polyLng2;
        }

        return ((intersections & 1) != 0);
    }



}
