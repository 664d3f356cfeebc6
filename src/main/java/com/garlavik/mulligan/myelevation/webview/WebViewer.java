package com.garlavik.mulligan.myelevation.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.utils.MessageUtils;

/**
 * Shows the URL from the "url" extra. The "desktop" extra sends a desktop user agent and keeps
 * every link inside the WebView.
 */
public class WebViewer extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    private boolean desktopMode = false;

    @Override
    public void onBackPressed() {
        if (desktopMode) {
            finish();
            return;
        }
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_viewer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressMeter);
        // The layout may have no toolbar; then there is no up arrow.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up arrow closes the viewer, unlike back, which steps through page history.
            toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        }

        webView = findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        // Only the extra's presence is checked, so putting "desktop" as false still turns desktop
        // mode on.
        if (getIntent().hasExtra("desktop")) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1");
            desktopMode = true;
        }
        // Only a bundled page gets the bridge, and not in desktop mode, whose links stay inside.
        String startUrl = getIntent().getStringExtra("url");
        if ((startUrl == null || isBundledPage(startUrl)) && !desktopMode) {
            webView.addJavascriptInterface(new WebAppInterface(WebViewer.this), "Android");
        }
        // Set before the first load so its links and progress are handled too.
        webView.setWebViewClient(new LinkWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        // Either restore the saved webview state if available, otherwise if
        // the intent has a URL open that. Otherwise open local "not found" URL.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            Intent intent = getIntent();
            if (intent.hasExtra("url")) {
                webView.loadUrl(intent.getStringExtra("url"));
            } else {
                webView.loadUrl("file:///android_asset/not_found.html");
            }
        }
    }

    // Save the web view's state so that when the screen rotates, or the configuration changes,
    // the web view's history can be restored.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * A page shipped in the app's assets: only these get the bridge, and their links stay inside.
     */
    private static boolean isBundledPage(String url) {
        return url.startsWith("file:///android_asset/");
    }

    /**
     * Returns true when the WebView must not load the URL itself.
     */
    boolean handleExternalUrl(String url) {
        // Links outside the bundled assets open in an external app, unless in desktop mode.
        if (isBundledPage(url) || desktopMode) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        } catch (Exception e) {
            MessageUtils.showMessage(WebViewer.this, "Unable to open the link.");
            return true;
        }
    }
}
