/*
 * Routes link navigation in the WebView to WebViewer.handleExternalUrl, whose result tells the
 * WebView either to skip loading the URL (true) or to load it itself (false).
 */
package com.garlavik.mulligan.myelevation.webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {

    final WebViewer viewer;

    LinkWebViewClient(WebViewer viewer) {
        this.viewer = viewer;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return viewer.handleExternalUrl(url);
    }

    /**
     * Android 7.0 and later call this request overload, and older versions call the string one, so
     * both pass the same URL string.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return viewer.handleExternalUrl(request.getUrl().toString());
    }
}
