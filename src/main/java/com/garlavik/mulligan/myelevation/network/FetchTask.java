package com.garlavik.mulligan.myelevation.network;

import android.os.AsyncTask;

import com.garlavik.mulligan.myelevation.utils.Result2;

import java.io.IOException;

/**
 * Runs one request off the main thread, and only params[0] is used. Errors are returned inside
 * Result2 instead of thrown, so the caller gets either a response or the exception.
 */
public class FetchTask extends AsyncTask<HttpRequest, Void, Result2<HttpResponse>> {

    @Override
    protected Result2<HttpResponse> doInBackground(HttpRequest... params) {
        try {
            HttpResponse httpResponse = null;

            // Both branches rebuild the request with the default 5 s read and 10 s connect
            // timeouts.
            if (params[0].headers == null) {
                httpResponse = HttpGetter.fetch(params[0].url);
            } else {
                httpResponse = HttpGetter.fetch(params[0].url, params[0].headers);
            }

            Result2<HttpResponse> result = new Result2<HttpResponse>(httpResponse);
            return result;
        } catch (IOException e) {
            Result2<HttpResponse> result = new Result2<HttpResponse>(e);
            return result;
        } catch (HttpException e) {
            Result2<HttpResponse> result = new Result2<HttpResponse>(e);
            return result;
        }
    }
}
