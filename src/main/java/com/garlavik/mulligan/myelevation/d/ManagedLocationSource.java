/*
 * Adds a second listener for forwarded fixes to the map LocationSource contract; deactivate is
 * redeclared unchanged.
 */
package com.garlavik.mulligan.myelevation.d;

import com.google.android.gms.maps.LocationSource;

public interface ManagedLocationSource extends LocationSource {

    void setPositionListener(LocationProviderFactory.PositionListener listener);
    @Override
    void deactivate();

}
