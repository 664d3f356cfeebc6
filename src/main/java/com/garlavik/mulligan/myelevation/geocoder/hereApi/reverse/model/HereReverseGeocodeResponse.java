package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top level of a HERE reverse geocoding reply.
 */
public class HereReverseGeocodeResponse {

    @Expose
    @SerializedName("Response")
    private Response response;

    public Response getResponse() {
        return this.response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * The label of the first result of the first view, or null when any level is missing or empty.
     */
    public String getFormattedAddress() {
        if (response == null || response.getView() == null || response.getView().isEmpty()) {
            return null;
        }
        View view = response.getView().get(0);
        if (view.getResult() == null || view.getResult().isEmpty()) {
            return null;
        }
        Location location = view.getResult().get(0).getLocation();
        if (location == null || location.getAddress() == null) {
            return null;
        }
        return location.getAddress().getLabel();
    }
}
