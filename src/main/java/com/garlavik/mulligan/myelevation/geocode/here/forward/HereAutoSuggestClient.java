/*
 * Forward geocodes a search string with the Here autosuggest endpoint. The request asks for at
 * most 5 place or address matches and is sent either through FetchTask or directly with
 * HttpGetter. The JSON body is parsed with Gson into HereAutoSuggestion objects, and each result
 * becomes a marker whose address is "title, vicinity". Every failure, network or parsing, leaves
 * the method as an HttpException, with status code 0 when the cause was not HTTP. For HTTP errors
 * the message is rebuilt from the body's "message" field.
 */
package com.garlavik.mulligan.myelevation.geocode.here.forward;

import com.google.gson.GsonBuilder;

import com.garlavik.mulligan.myelevation.geocode.AddressFormatter;
import com.garlavik.mulligan.myelevation.network.FetchTask;
import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpRequest;
import com.garlavik.mulligan.myelevation.network.HttpResponse;
import com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model.HereAutoSuggestion;
import com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model.Result;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.mapping.MarkerData;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
    Forward geocoding using the Here Places autosuggest API.
    Each result's title and vicinity are combined into the marker address.
*/

public class HereAutoSuggestClient {
    /**
     * With asyncRequired true the request runs in a FetchTask, and get() blocks the calling thread
     * until that task finishes. Otherwise HttpGetter fetches on the current thread.
     */
    public static ArrayList<IMarkerData> autoSuggest(String mSearch, boolean asyncRequired) throws HttpException {
        ArrayList<IMarkerData> mSuggestions = new ArrayList<>();
        try{
            // The search text is URL-encoded as UTF-8 so spaces and symbols survive in the query.
            String url = "https://places.api.here.com/places/v1/autosuggest?" + ApiConstants.hereCredentialsParam +
                "&q=" + URLEncoder.encode(mSearch, "UTF-8") + "&size=5&result_types=place,address&tf=plain&hlStart=&hlEnd=";
            Map<String, String> headers = new HashMap<>();
            headers.put(ApiConstants.hereHeaderName,ApiConstants.hereHeaderValue);
            // The same fixed viewport header is sent with every request.
            headers.put("X-Map-Viewport","-170.6,-46.8,170.1,83.7");
            HttpResponse response;
            if (asyncRequired) {
                com.garlavik.mulligan.myelevation.utils.Result<HttpResponse> fetchResult = new FetchTask().execute(new HttpRequest(url, headers)).get();
                // FetchTask reports failures inside its Result rather than throwing, so they are
                // checked and rethrown here.
                if (fetchResult.getError() != null) {
                    Exception err = fetchResult.getError();
                    if (err instanceof HttpException) {
                        // This exception is caught again below and rewrapped. Its message is no
                        // longer JSON, so errorMessage returns it unchanged and the "HTTP <status>
                        // - " text survives.
                        throw new HttpException(AddressFormatter.errorMessage((HttpException)err,"message"), ((HttpException) err).getStatusCode());
                    } else{
                        throw new HttpException(err.getMessage(), 0);
                    }
                }
                response = fetchResult.getValue();
            } else {
                response = HttpGetter.fetch(url, headers);
            }
            GsonBuilder gson = new GsonBuilder();
            // Only fields marked with @Expose in the model classes are filled in.
            gson.excludeFieldsWithoutExposeAnnotation();
            // The TypeToken subclass carries the generic model type that Gson needs for fromJson.
            Type tokenType = new HereAutoSuggestionToken().getType();
            HereAutoSuggestion hereAutoSuggestion = gson.create().fromJson(response.getBody(), tokenType);
            for (Result result:hereAutoSuggestion.getResults()) {
                IMarkerData markerData = new MarkerData();
                markerData.setPosition(LocationUtils.positionToLatLng(result.getPosition()));
                markerData.setAddress(result.getTitle() + ", " + result.getVicinity());
                mSuggestions.add(markerData);
            }
        } catch (Exception e) {
            // Wraps everything thrown in the try, including the HttpExceptions created above, so
            // callers only ever see HttpException.
            if(e instanceof HttpException) {
                throw new HttpException(AddressFormatter.errorMessage((HttpException)e,"message"), ((HttpException) e).getStatusCode());
            } else {
                throw new HttpException(e.getMessage(), 0);
            }
        }
        // An empty results array gives an empty list, which ForwardGeocoder treats as a reason to
        // try LocationIQ.
        return mSuggestions;
    }
}
