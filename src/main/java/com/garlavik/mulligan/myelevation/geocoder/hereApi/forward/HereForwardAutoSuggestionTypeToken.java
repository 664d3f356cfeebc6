/*
 * Supplies Gson with the HereAutoSuggestion type, captured from this subclass's superclass
 * argument.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.forward;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model.HereAutoSuggestion;

class HereForwardAutoSuggestionTypeToken extends TypeToken<HereAutoSuggestion> {
}
