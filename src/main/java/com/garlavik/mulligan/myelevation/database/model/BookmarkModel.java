/*
 * Holds one saved bookmark: a latitude/longitude point, its elevation in meters, a caption and
 * note, a creation value and a sort position. Every field carries matching @SerializedName and
 * @Expose annotations, so Gson maps each one to a JSON key of the same spelling and still includes
 * it when configured to skip unexposed fields. The getters and setters read and write the fields
 * directly, with no checks or conversion.
 */
package com.garlavik.mulligan.myelevation.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookmarkModel {

    /**
     * The key is written as "_id", the same as the field name, so renaming the field still keeps
     * existing JSON readable.
     */
    @SerializedName("_id")
    @Expose
    private long _id;

    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lng")
    @Expose
    private double lng;

    @SerializedName("elevationMeters")
    @Expose
    private double elevationMeters;

    @SerializedName("caption")
    @Expose
    private String caption;

    @SerializedName("note")
    @Expose
    private String note;

    @SerializedName("dateCreated")
    @Expose
    private long dateCreated;

    @SerializedName("sortOrder")
    @Expose
    private long sortOrder;

    /**
     * Stores all eight values as given; nothing is validated, so a null caption or note and any
     * coordinate range are kept unchanged.
     */
    public BookmarkModel(long _id, double lat, double lng, double elevationMeters, String caption, String note, long dateCreated, long sortOrder) {
        this._id = _id;
        this.lat = lat;
        this.lng = lng;
        this.elevationMeters = elevationMeters;
        this.caption = caption;
        this.note = note;
        this.dateCreated = dateCreated;
        this.sortOrder = sortOrder;
    }

    public String getCaption() {
        return caption;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public double getElevationMeters() {
        return elevationMeters;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getNote() {
        return note;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public long get_id() {
        return _id;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setElevationMeters(double elevationMeters) {
        this.elevationMeters = elevationMeters;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
