/*
 * Maps integer source codes to elevation source objects and builds the ordered list of codes to
 * try for a location. selectSources decides by region, using a latitude cut for Antarctica, boxes
 * for US territory, and polygons for Canada, the eastern US and USA/Canada/Mexico. A second
 * location, forValidation, only changes the order of the fallback services. Every code it emits
 * has a case in createSource.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

import com.garlavik.mulligan.myelevation.utils.LocationUtils;

import java.util.ArrayList;

/**
 * Creates elevation sources and picks the order in which to try them by region.
 */
class ElevationSourceFactory {

    /**
     * @param location   the location to look up
     * @param sourceCode the code of the source to create
     * @return the source for the code, or null for an unknown code.
     */
    static ElevationSource createSource(Location location, int sourceCode) {

        ElevationSource source;
        // An unknown code falls to the default case, so callers get null for any code without a
        // case here.
        switch (sourceCode) {
            case 2:
                source = new GeoNamesSource(location, sourceCode);
                break;
            case 105:
                source = new EsriSource(location, sourceCode);
                break;
            case 100:
                source = new NationalMapEpqsSource(location, sourceCode);
                break;
            case 104:
                source = new VisualizerElevationProvider(location, sourceCode);
                break;
            case 106:
                source = new NationalMap3DepSource(location, sourceCode);
                break;
            case 107:
                source = new VendorElevationSource(location, sourceCode);
                break;
            case 103:
                source = new GeogratisSource(location, sourceCode);
                break;
            case 3:
                source = new MapQuestSource(location, sourceCode);
                break;
            default:
                source = null;
                break;
        }
        return source;
    }

    /*
    get the chain of sources to try, as codes handled by createSource
     */
    static ArrayList<Integer> selectSources(Location forValidation, Location location, RegionPolygons regionPolygons) {
        ArrayList<Integer> sources = new ArrayList<>();
        boolean inConus = regionPolygons.inUsaCanadaMexico(LocationUtils.toLatLng(location));
        // Antarctic points get only code 107 and skip every other rule.
        if (RegionBounds.isAntarctic(location)) {
            sources.add(107);
        } else {
            // Example: an eastern US point with forValidation null ends as 100, 106, 105, 104, 2,
            // 107, 3.
            if (RegionBounds.isInUsTerritory(location)) {
                sources.add(100);
                sources.add(106);
                sources.add(105);
                if (regionPolygons.inEasternUs(LocationUtils.toLatLng(location))) {
                    sources.add(104);
                }
            }
            // The list is rebuilt here, so a point inside both a US box and the Canada polygon
            // gets the Canadian chain, such as 103, 106, 2, 105, 107, 3 when forValidation lies
            // outside the Eurasia/Africa boxes.
            if (regionPolygons.inCanada(LocationUtils.toLatLng(location))) {
                sources = new ArrayList<>();
                sources.add(103);
                sources.add(106);
            }
            if (inConus && !sources.contains(106)) {
                sources.add(106);
            }
            if (forValidation != null) {
                if (RegionBounds.isInEurasiaAfrica(forValidation)) {
                    sources.add(107);
                    sources.add(2);
                } else {
                    sources.add(2);
                    if (!sources.contains(105)) {
                        sources.add(105);
                    }
                    sources.add(107);
                }
            } else {
                sources.add(2);
                sources.add(107);
            }
            // The contains checks keep each code to one entry, so in any non-Antarctic chain 105
            // is always present and 3 is always last.
            if (!sources.contains(105)) {
                sources.add(105);
            }
            sources.add(3);
        }
        return sources;
    }

}
