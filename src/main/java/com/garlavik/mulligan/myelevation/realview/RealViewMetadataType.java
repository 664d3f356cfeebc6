/*
 * Supplies the RealViewMetadata type to Gson's fromJson by subclassing TypeToken, which captures
 * its type argument.
 */
package com.garlavik.mulligan.myelevation.realview;

import com.google.gson.reflect.TypeToken;

class RealViewMetadataType extends TypeToken<RealViewMetadata> {
    final StreetViewController owner;


    RealViewMetadataType(StreetViewController streetViewController) {
        this.owner = streetViewController;
    }
}
