package com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The getSamples reply. An error body has no samples, so the list stays null.
 */
public class Samples {

@Expose
@SerializedName("samples")
private List<Sample> samples = null;

public List<Sample> getSamples() {
    return samples;
}

public void setSamples(List<Sample> samples) {
    this.samples = samples;
}

}
