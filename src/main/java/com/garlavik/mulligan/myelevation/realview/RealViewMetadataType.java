package com.garlavik.mulligan.myelevation.realview;

/**
 * Only created in parseMetadata, where it names RealViewMetadata as the type that parse produces.
 */
class RealViewMetadataType extends b.a.c.b.a_2<RealViewMetadata> {
    final StreetViewController owner;


    RealViewMetadataType(StreetViewController streetViewController) {
        this.owner = streetViewController;
    }
}
