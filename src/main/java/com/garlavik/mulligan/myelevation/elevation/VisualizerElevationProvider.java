/*
 * Fetches one point's elevation from a web service over HTTP and returns it as an ElevationResult.
 * fetch puts the location's latitude and longitude into the query and reads the body. It takes the
 * text between the first "(" and the first "," as the elevation and the first single-quoted text
 * as the data source name.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;

import java.io.IOException;

public class VisualizerElevationProvider extends BaseElevationSource {

    VisualizerElevationProvider(Location location, int source) {
        super(location, source);
    }

    /**
     *  Get Elevation from the gpsvisualizer elevation web service
     */
    @Override
    public ElevationResult fetch() {
        // Sets status 0 when a body arrives and is parsed, 3 on HttpException or a body that
        // won't parse, and 2 on IOException.
        String url;
        double altitude = 0.0;
        ElevationResult result = new ElevationResult("Visualizer 2");
        try {
            url = "http://www.gpsvisualizer.com/elevation_data/elev2018.js?coords=" +
                    location.getLatitude() + "," +
                    location.getLongitude();
            HttpResponse httpResponse = HttpGetter.fetch(url);
            String response = httpResponse.getBody();
            result.setResponseCode(httpResponse.getStatusCode());
            result.setSourceName("Visualizer 2");
            // A null body skips parsing, so status and elevation stay as they were when the result
            // was created.
            if (response != null) {
                int start = response.indexOf("(");
                int end = response.indexOf(",");
                // A body with no quote throws an index exception, which is caught below as status
                // 3.
                String source = response.split("'")[1];
                result.setSourceName("Visualizer 2 - " + source);
                // e.g. a body f(1234.6,'X') yields 1235 after rounding and the source name
                // "Visualizer 2 - X".
                String substring = response.substring(start + 1, end);
                double ele3secs;
                // A value of "0" leaves altitude at 0.0.
                if (!"0".equalsIgnoreCase(substring)) {
                    ele3secs = Double.parseDouble(substring);
                    altitude = Math.round(ele3secs);
                }
                result.setElevation(altitude);
                result.setStatus(0);
            }
        } catch (HttpException e) {
            result.setStatus(3);
            result.setException(e);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            result.setStatus(3);
            result.setException(e);
        } catch (IOException e) {
            result.setStatus(2);
            result.setException(e);
        }
        return result;
    }

}
