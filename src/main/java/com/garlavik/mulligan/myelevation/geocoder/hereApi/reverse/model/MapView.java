/*
 * Gson model for a MapView object that holds two corner objects, BottomRight and TopLeft; both
 * stay null until parsed or set, and the getters return them unchanged.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapView {

    @Expose
    @SerializedName("BottomRight")
    private BottomRight bottomRight;
    @Expose
    @SerializedName("TopLeft")
    private TopLeft topLeft;


    public BottomRight getBottomRight() {
        return this.bottomRight;
    }

    public TopLeft getTopLeft() {
        return this.topLeft;
    }

    public void setBottomRight(BottomRight bottomRight) {
        this.bottomRight = bottomRight;
    }

    public void setTopLeft(TopLeft topLeft) {
        this.topLeft = topLeft;
    }

}
