package com.garlavik.mulligan.myelevation.realview;

import org.json.JSONException;

import com.garlavik.mulligan.myelevation.network.HttpResponse;

/**
 * Records per cache key whether a usable panorama was found. A null response or a parse error
 * stores nothing, so the next updateLocation for that key fetches again. An existing entry is
 * never overwritten.
 */
class MetadataCallback implements StreetViewController.ResultCallback {
    final StreetViewController owner;
    final String cacheKey;


    MetadataCallback(StreetViewController streetViewController, String cacheKey) {
        this.owner = streetViewController;
        this.cacheKey = cacheKey;
    }


    @Override
    public void onMetadataResult(HttpResponse response) {
        try {
            if (response != null) {
                if (StreetViewController.parseMetadataBridge(this.owner, response)) {
                    if (!this.owner.metadataCache.containsKey(this.cacheKey)) {
                        this.owner.metadataCache.put(this.cacheKey, true);
                        return;
                    }
                    return;
                }
                if (!this.owner.metadataCache.containsKey(this.cacheKey)) {
                    this.owner.metadataCache.put(this.cacheKey, false);
                }
            }
        } catch (JSONException e) {
        } catch (RuntimeException e) {
        }
    }
}
