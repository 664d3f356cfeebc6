/*
 * Supplies Gson with the single LocationIqLocation type from this subclass's superclass argument.
 */
package com.garlavik.mulligan.myelevation.geocoder.locationIqApi;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.geocoder.locationIqApi.model.LocationIqLocation;

class LocationIqReverseLocationTypeToken extends TypeToken<LocationIqLocation> {
}
