/*
 * Rough region tests on a Location, used by ElevationSourceFactory to order sources. Each region
 * other than Antarctica is a union of latitude/longitude rectangles checked by isWithinBox, so
 * shapes are approximate. Boxes can overlap, as the bosnia and croatia boxes do, which lets a
 * point belong to several regions. No box spans the 180th meridian.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

/**
 * Helper class
 */
public class RegionBounds {

    /**
     * Inclusive cut: -60 is Antarctic and -59.5 is not, though the SRTM checks in the sources
     * already treat -59.5 as outside their band.
     */
    static boolean isAntarctic(Location location) {
        return location.getLatitude() <= -60;
    }

    /**
     * Six boxes, tagged by their comments. The continental box reaches 49.02 degrees north, so
     * southern Canadian points such as 43.65, -79.38 also return true.
     */
    static boolean isInUsTerritory(Location location) {
        // Example: 21.31, -157.86 misses the continental box but falls in the second box.
        return isWithinBox(-124.892578353, 24.8665027064, -66.357421989, 49.0234615929, location) || // continental us
                isWithinBox(-160.0927734945, 18.5108658029, -154.4018555258, 22.5024075509, location) || // hawaii
                isWithinBox(-67.4247703695, 17.8768174559, -65.1351928782, 18.5665103217, location) || // puerto rico
                isWithinBox(144.6075439417, 13.2272456863, 144.9659728968, 13.6711869498, location) || // guam
                isWithinBox(-168.046875228, 60.3486958211, -140.976562728, 71.3148767884, location) || // alaska
                isWithinBox(-139.042968978, 54.2908818775, -129.726562728, 59.8668833938, location); // alaskan panhandle
    }

    /**
     * A point in any one of 29 boxes counts. Besides Europe, Asia and Africa, the boxes include
     * western-hemisphere ones tagged brazil, columbia and three mex parts.
     */
    public static boolean isInEurasiaAfrica(Location location) {
        return isWithinBox(-8.6689090729, 18.9681453705, 11.9973373413, 37.296207428, location) || // algeria
                isWithinBox(15.6390380574, 42.4112905555, 19.6380614949, 45.3791609812, location) || // bosnia
                isWithinBox(-66.7529299155, -33.8689079285, -33.3544924155, 5.2842874527, location) || // brazil
                isWithinBox(22.3571453094, 41.2353897095, 28.8875427246, 44.2162895203, location) || // bulgaria
                isWithinBox(-81.9767456055, -4.2316875458, -66.8511886597, 16.0039901733, location) || // columbia
                isWithinBox(14.9084472086, 42.3991222329, 19.4470844269, 46.5550308228, location) || // croatia
                isWithinBox(39.8844795227, 41.0552902222, 46.7365379333, 43.5864295959, location) || // georgia
                isWithinBox(19.2477874756, 36.4477992092, 24.9060058024, 41.5661420388, location) || // greece
                isWithinBox(68.1113739014, 5.5722501949, 97.3955612183, 35.6745491028, location) || // india
                isWithinBox(94.7717056274, -11.2085676193, 141.0194549561, 9.64407716, location) || // indonesia
                isWithinBox(44.0551758417, 24.886436436, 63.6547852167, 39.8422859744, location) || // iran
                isWithinBox(8.5698241047, 35.2889595032, 18.7844753265, 47.0921478271, location) || // italy
                isWithinBox(35.3265380574, 29.1833992004, 39.3013000488, 33.3751564026, location) || // jordan
                isWithinBox(33.9098968506, -4.8995203972, 41.8995780945, 4.6200003624, location) || // kenya
                isWithinBox(34.8825645447, 33.0479850769, 36.625, 34.6923561096, location) || // lebonon
                isWithinBox(-114.3237305828, 14.9023222085, -84.4189455405, 25.2049415116, location) || // mex south
                isWithinBox(-116.2353517905, 22.3907142827, -101.0192873944, 29.1521616289, location) || // mex center
                isWithinBox(-116.9384767905, 27.4107860538, -106.0784914675, 30.9399246704, location) || // mex north
                isWithinBox(92.1719360352, 15.9824537132, 101.1700820923, 28.5478363037, location) || // myanmar
                isWithinBox(60.8669433594, 23.539390564, 77.1203918457, 37.08411026, location) || // pakistan
                isWithinBox(112.1667175293, 4.2158060074, 127.0737228394, 21.529630661, location) || // philliphines
                isWithinBox(14.1229705811, 49.0020446777, 24.1457843781, 55.0336990356, location) || // poland
                isWithinBox(20.8520508417, 43.644025804, 29.5092774042, 48.1367666595, location) || // romania
                isWithinBox(18.8140296936, 42.2357330322, 23.0063095093, 46.1900634766, location) || // serbia
                isWithinBox(35.0366485051, 16.456437442, 55.7104219282, 32.0366575076, location) || // saudia arabia
                isWithinBox(16.4519386292, -35.4248675969, 33.9697263345, -22.1250286102, location) || // south africa
                isWithinBox(-9.9096680828, 35.6215820604, 3.4497069172, 43.993309021, location) || // spain
                isWithinBox(97.3438034058, 5.612850666, 110.2807616047, 20.4648342133, location) || // thialand
                isWithinBox(25.6212882996, 35.8076782227, 44.8176651001, 42.297000885, location); // turkey
    }

    /**
     * Parameters are west longitude, south latitude, east longitude and north latitude, all
     * inclusive; a box whose west edge exceeds its east edge matches nothing.
     */
    private static boolean isWithinBox(double sWlng, double sWlat, double nElng, double nElat, Location location) {
        // Example: for the jordan box, the point 31.95, 35.93 passes all four tests.
        return sWlng <= location.getLongitude() && location.getLongitude() <= nElng && sWlat <= location.getLatitude() && location.getLatitude() <= nElat;
    }

}
