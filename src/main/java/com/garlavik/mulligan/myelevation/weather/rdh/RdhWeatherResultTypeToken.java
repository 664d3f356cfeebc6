/*
 * Gives Gson the RdhWeatherResult type through this subclass's superclass argument.
 */
package com.garlavik.mulligan.myelevation.weather.rdh;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.weather.rdh.model.RdhWeatherResult;

class RdhWeatherResultTypeToken extends TypeToken<RdhWeatherResult> {
}
