/*
 * Closes WebViewer on a toolbar navigation tap, skipping the WebView history that the back key
 * walks.
 */
package com.garlavik.mulligan.myelevation.webview;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {

    final WebViewer viewer;

    ToolbarBackListener(WebViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        viewer.finish();
    }
}
