/*
 * Mirrors page load progress into WebViewer's progressBar and hands each received page title to
 * the activity title.
 */
package com.garlavik.mulligan.myelevation.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient {

    final WebViewer viewer;

    ProgressChromeClient(WebViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The bar is shown again when a later load starts below 100, because a finished load left
        // it hidden. For example, progress 100 hides it and a next value of 10 shows it again.
        if (progress < 100 && viewer.progressBar.getVisibility() == ProgressBar.GONE) {
            viewer.progressBar.setVisibility(ProgressBar.VISIBLE);
        }
        viewer.progressBar.setProgress(progress);
        if (progress == 100) {
            viewer.progressBar.setVisibility(ProgressBar.GONE);
        }
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        viewer.setTitle(title);
    }
}
