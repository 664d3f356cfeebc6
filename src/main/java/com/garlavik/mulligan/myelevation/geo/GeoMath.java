/*
 * Radian helpers: wrap a value into a half-open range, take a non-negative remainder, and give the
 * Mercator y of a latitude.
 */
package com.garlavik.mulligan.myelevation.geo;

class GeoMath {

    static double wrapRange(double value, double lowerBoundInclusive, double upperBoundExclusive) {
        final double range = upperBoundExclusive - lowerBoundInclusive;
        if (value >= lowerBoundInclusive && value < upperBoundExclusive) {
            return value;
        }
        // E.g. 4 wrapped into [-π, π) is -π + positiveMod(4 + π, 2π) ≈ -2.28.
        return lowerBoundInclusive + positiveMod(value - lowerBoundInclusive, range);
    }

    static double mercatorY(double latitudeRadians) {
        return Math.log(Math.tan(0.5 * latitudeRadians + 0.25 * Math.PI));
    }

    static double positiveMod(double x, double m) {
        return (x % m + m) % m;
    }
}
