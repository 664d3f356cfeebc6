/*
 * Performs blocking HTTP GET requests and returns the body as one string. Each fetch overload
 * wraps its arguments in an HttpRequest and calls get, which opens the connection, sets timeouts
 * and headers, and reads the reply. A 200 reply becomes an HttpResponse. A 301 or 302 is followed
 * once to its Location. Any other status raises HttpException carrying the error body.
 */
package com.garlavik.mulligan.myelevation.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpGetter {
    public static HttpResponse fetch(String url, int readTimeout, int connectTimeout) throws HttpException, IOException {
        return get(new HttpRequest(url, readTimeout, connectTimeout), true);
    }

    public static HttpResponse fetch(String url) throws HttpException, IOException {
        return get(new HttpRequest(url), true);
    }

    public static HttpResponse fetch(String url, Map<String, String> headers) throws HttpException, IOException {
        return get(new HttpRequest(url, headers), true);
    }

    /**
     * allowRedirect is true from every fetch and false on the recursive call, which limits
     * redirects to one hop.
     */
    private static HttpResponse get(HttpRequest httpRequest, boolean allowRedirect) throws HttpException, IOException {
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        int status;
        StringBuilder stringBuf = new StringBuilder();

        try {
            URL url = new URL(httpRequest.url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(httpRequest.connectTimeout);
            urlConnection.setReadTimeout(httpRequest.readTimeout);

            if (httpRequest.headers != null) {
                for (String header : httpRequest.headers.keySet()) {
                    String value = httpRequest.headers.get(header);
                    urlConnection.setRequestProperty(header, value);
                }
            }
            urlConnection.connect();
            status = urlConnection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) { //Success
                inputStream = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String readLine;
                // readLine drops line terminators, so lines are joined with no separator: a body
                // of "a\nb" becomes "ab".
                while ((readLine = bufferedReader.readLine()) != null) {
                    stringBuf.append(readLine);
                }
            } else if (allowRedirect && (status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP)) {
                urlConnection.disconnect();
                String nextLocation = urlConnection.getHeaderField("Location");
                // The follow-up request uses HttpRequest's default timeouts, not the caller's. If
                // it is redirected again, allowRedirect is false, so it falls to the error branch
                // and throws with that 301 or 302 status.
                return get(new HttpRequest(nextLocation, httpRequest.headers), false);
            } else {
                //If the API call failed, .getInputStream() won't work, but getErrorStream() will.
                StringBuilder errorBuf = new StringBuilder();
                inputStream = urlConnection.getErrorStream();
                // the error stream is null when the server sent no body
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        errorBuf.append(line);
                    }
                }
                String error = errorBuf.toString();
                // status is whatever getResponseCode returned, so the caller can read it via
                // getStatusCode.
                throw new HttpException(error, status);
            }
        } finally {
            // The finally block runs on the normal return, the redirect return and the throw, so
            // the stream and connection are released on every path.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // close failures are ignored
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached only after a 200 reply, because the other branches either return early or throw.
        return new HttpResponse(status, stringBuf.toString());
    }
}
