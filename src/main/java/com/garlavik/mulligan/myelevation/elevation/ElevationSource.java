package com.garlavik.mulligan.myelevation.elevation;

/**
 * Common interface of the elevation data services. Each service answers
 * with the same kind of ElevationResult.
 */
interface ElevationSource {
    /**
     * Returns a result, reporting failures through its status and exception.
     */
    ElevationResult fetch();
}
