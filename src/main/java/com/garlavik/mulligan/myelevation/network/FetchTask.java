package com.garlavik.mulligan.myelevation.network;

import android.os.AsyncTask;

import com.garlavik.mulligan.myelevation.utils.Result;

import java.io.IOException;

/**
 * Runs one request off the main thread, and only params[0] is used. Errors are returned inside
 * Result instead of thrown, so the caller gets either a response or the exception.
 */
public class FetchTask extends AsyncTask<HttpRequest, Void, Result<HttpResponse>> {

    @Override
    protected Result<HttpResponse> doInBackground(HttpRequest... params) {
        try {
            HttpResponse httpResponse = null;

            // Both branches rebuild the request with the default 5 s read and 10 s connect
            // timeouts.
            if (params[0].headers == null) {
                httpResponse = HttpGetter.fetch(params[0].url);
            } else {
                httpResponse = HttpGetter.fetch(params[0].url, params[0].headers);
            }

            return new Result<HttpResponse>(httpResponse);
        } catch (IOException e) {
            return new Result<HttpResponse>(e);
        } catch (HttpException e) {
            return new Result<HttpResponse>(e);
        }
    }
}
