/*
 * Fetches the elevation of one location from an Esri elevation profile web service. fetch builds a
 * GET URL around the location, parses the body with Gson into the esrimodel Response, and reads
 * the z value of the first vertex. Network errors become status 2, while HTTP errors, null or
 * unparseable bodies, service messages and missing fields become status 3; a value read gives
 * status 0.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

import com.garlavik.mulligan.myelevation.elevation.esrimodel.Response;
import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * Elevation source backed by the ESRI Elevation Sync profile service.
 */
class EsriSource extends BaseElevationSource {

    /**
     * @param sourceCode code for the source to fetch
     */
    EsriSource(Location location, int sourceCode) {
        super(location, sourceCode);
    }

    @Override
    public ElevationResult fetch() {
        ElevationResult result = new ElevationResult("ESRI Elevation Sync");

        Response response;
        try {
            // The URL embeds two coordinate pairs, longitude first: the location, and a point
            // 0.0001 degrees further along both axes; returnZ=true goes with reading the third
            // vertex number below.
            final HttpResponse fullResponse = HttpGetter.fetch(
                    "https://elevation.arcgis.com/arcgis/rest/services/Tools/ElevationSync/GPServer/Profile/execute?InputLineFeatures="
                            + "%7B%22geometryType%22%3A%22esriGeometryPolyline%22%2C%22features%22%3A%5B%7B%22geometry%22%3A%7B%22paths%22%3A%5B%5B%5B"
                            + location.getLongitude() + "%2C" + location.getLatitude()
                            + "%5D%2C%5B" + (location.getLongitude() + 0.0001)
                            + "%2C" + (location.getLatitude() + 0.0001)
                            + "%5D%5D%5D%2C%22spatialReference%22%3A%7B%22wkid%22%3A4326%7D%7D%7D%5D%7D&ProfileIDField=OID&"
                            + "DEMResolution=FINEST&MaximumSampleDistance=50&MaximumSampleDistanceUnits=Meters&"
                            + "env%3AoutSR=&env%3AprocessSR=&returnZ=true&returnM=false&f=json", 10_000, 10_000);
            final String cookedResponse = fullResponse.getBody();
            // Recorded before any checks so every later failure path keeps the HTTP code.
            result.setResponseCode(fullResponse.getStatusCode());


            if (cookedResponse == null) {
                result.setStatus(3);
                result.setException(new Exception("Null response in ErsiSyncProfileWebSource"));
                return result;
            }

            GsonBuilder gson = new GsonBuilder();
            // Gson fills only model fields marked @Expose; unmarked fields stay at their defaults.
            gson.excludeFieldsWithoutExposeAnnotation();
            response = gson.create().fromJson(cookedResponse, new EsriResponseType(this).getType());
            if (response == null) {
                result.setStatus(3);
                result.setException(new Exception("Bad JSON returned"));
                return result;
            }
            // Any message from the service counts as a failure, and only the first message's text
            // is kept.
            if (response.getMessages().size() > 0) {
                result.setStatus(3);
                result.setException(new Exception(response.getMessages().get(0).toString()));
                return result;
            }
        } catch (HttpException e) {
            result.setStatus(3);
            result.setException(e);
            // Replaces any earlier code with the one carried by the exception.
            result.setResponseCode(e.getStatusCode());
            return result;
        } catch (IOException e) {
            result.setStatus(2);
            result.setException(e);
            return result;
        } catch (JsonParseException e) {
            // A body that is not JSON, such as an HTML error page.
            result.setStatus(3);
            result.setException(e);
            return result;
        }
        try {
            // Reads results[0].value.features[0].geometry.paths[0][0][2], the third number of the
            // first vertex; a missing level throws and is caught below as status 3.
            double meters = response.getResults().get(0).getValue().getFeatures().get(0).getGeometry().getPaths().get(0).get(0).get(2);
            result.setElevation(meters);
            // Set after setElevation, so it replaces the status 1 that setElevation gives values
            // below -3000.
            result.setStatus(0);
        } catch (Exception e) {
            result.setStatus(3);
            result.setException(new Exception("Bad response in ErsiSyncProfileWebSource"));
        }

        return result;
    }
}
