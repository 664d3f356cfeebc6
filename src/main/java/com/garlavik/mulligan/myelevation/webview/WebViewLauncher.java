/*
 * Starts WebViewer with the URL in the "url" extra. The desktop variant also sets "desktop", which
 * gives WebViewer a desktop user agent, keeps links inside and skips the JavaScript bridge.
 */
package com.garlavik.mulligan.myelevation.webview;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public class WebViewLauncher extends ContextWrapper {

    public WebViewLauncher(Context base) {
        super(base);
    }
    
    public void openDesktopSite(String url) {
        Intent intent = new Intent(getBaseContext(), WebViewer.class);
        intent.putExtra("url", url);
        // WebViewer checks only that this extra exists, so its value is ignored.
        intent.putExtra("desktop", true);
        startActivity(intent);
    }

    public void openMobileSite(String url) {
        Intent intent = new Intent(getBaseContext(), WebViewer.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
