package com.garlavik.mulligan.myelevation.geocode.here.forward;

import com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model.HereAutoSuggestion;

// Type token for deserializing the Here autosuggest response
final class HereAutoSuggestionToken extends com.google.gson.reflect.TypeToken<HereAutoSuggestion> {
}
