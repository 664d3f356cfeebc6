/*
 * Opens WebViewer the way WebViewLauncher starts it and drives the WebView's client callbacks and
 * back handling through Robolectric's WebView shadow. The mobile site opens outside links in
 * another app and goes back through history. The desktop site keeps links inside and closes on
 * back. With no URL the viewer shows the not-found asset. The last test calls the JavaScript
 * bridge that only a local asset page gets, including the EULA reset.
 */
package com.garlavik.mulligan.myelevation.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.garlavik.mulligan.myelevation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

/** The in-app web viewer as WebViewLauncher opens it, and its JavaScript bridge as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewerTest {
    static final String HELP = "https://help.example/index.html";

    /**
     * Captures the Intent that WebViewLauncher starts and builds WebViewer from that same Intent,
     * so the viewer gets exactly the extras the launcher sets.
     */
    static WebViewer launch(boolean desktop, String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewLauncher launcher = new WebViewLauncher(caller);
        if (desktop) launcher.openDesktopSite(url); else launcher.openMobileSite(url);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewer.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewer.class, intent).setup().get();
    }

    @Test
    public void mobileSiteBacksThroughHistoryAndOpensOutsideLinksOutside() {
        WebViewer viewer = launch(false, HELP);
        ShadowWebView web = shadowOf(viewer.webView);
        assertEquals(HELP, web.getLastLoadedUrl());
        // A remote URL gets no "Android" JavaScript interface; the last test shows that an asset
        // page does.
        assertNull(web.getJavascriptInterface("Android")); // a remote page gets no bridge

        // true means the viewer handled the link itself by starting another activity with it; an
        // asset URL returns false and loads in the WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(viewer.webView, "https://elsewhere.example/"));
        assertEquals("https://elsewhere.example/", shadowOf(viewer).getNextStartedActivity().getDataString());
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(viewer.webView, "file:///android_asset/not_found.html"));

        // Progress below 100 is shown on the bar; 100 hides the bar with GONE.
        web.getWebChromeClient().onProgressChanged(viewer.webView, 40);
        ProgressBar progress = viewer.findViewById(R.id.progressMeter);
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(viewer.webView, 100);
        assertEquals(ProgressBar.GONE, progress.getVisibility());
        // The page title becomes the activity title.
        web.getWebChromeClient().onReceivedTitle(viewer.webView, "Help");
        assertEquals("Help", viewer.getTitle().toString());

        // With history, back calls goBack once and the viewer stays open; without history, back
        // finishes it.
        web.setCanGoBack(true);
        viewer.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(viewer.isFinishing());
        web.setCanGoBack(false);
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void desktopSiteKeepsLinksInsideAndBackCloses() {
        WebViewer viewer = launch(true, HELP);
        ShadowWebView web = shadowOf(viewer.webView);
        // The desktop site replaces the WebView's user agent.
        assertTrue(viewer.webView.getSettings().getUserAgentString().contains("Firefox"));
        assertNull(web.getJavascriptInterface("Android"));
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(viewer.webView, "https://elsewhere.example/"));
        // Back closes the desktop viewer even when the WebView has history, and goBack is never
        // called.
        web.setCanGoBack(true);
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertEquals(0, web.getGoBackInvocations());
    }

    @Test
    public void upClosesAndNoUrlShowsNotFound() throws Exception {
        // Built with no URL extra, the viewer loads the not-found asset; that page calls
        // Android.closeMe(), as the check below requires.
        WebViewer viewer = Robolectric.buildActivity(WebViewer.class).setup().get();
        assertEquals("file:///android_asset/not_found.html", shadowOf(viewer.webView).getLastLoadedUrl());
        try (InputStream page = viewer.getAssets().open("not_found.html")) {
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Android.closeMe()"));
        }
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        // The toolbar's Up control is its ImageButton child, so clicking each ImageButton presses
        // Up.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void javascriptBridge() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication());
        // The stored code starts at 1, so the 0 checked after resetEula shows a real change.
        prefs.edit().putLong("last_version_code_terms_conditions", 1).commit();
        // An asset page, unlike the remote page in the first test, gets the bridge under the name
        // "Android".
        WebViewer viewer = launch(false, "file:///android_asset/not_found.html");
        WebAppInterface android = (WebAppInterface) shadowOf(viewer.webView).getJavascriptInterface("Android");

        assertEquals("Version 1.0", android.getAppVersion());
        assertTrue(android.getCopyright().matches("Copyright &copy; 2014 - \\d{4} Sample Apps"));
        // Newlines in the EULA text become <br>, so the page can insert it as HTML.
        assertEquals(viewer.getString(R.string.eula).replace("\n", "<br>"), android.getEulaString());
        assertFalse(android.getEulaString().contains("\n"));

        // resetEula stores 0 as the version code and starts the declined page with NEW_TASK and
        // CLEAR_TASK, so the task is restarted with that page alone.
        assertEquals("Terms and Conditions no longer agreed to.", android.resetEula());
        assertEquals(0, prefs.getLong("last_version_code_terms_conditions", -1));
        Intent declined = shadowOf(viewer).getNextStartedActivity();
        assertEquals("file:///android_asset/terms_conditions_declined.html", declined.getStringExtra("url"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, declined.getFlags());

        // closeMe finishes the viewer.
        android.closeMe();
        assertTrue(viewer.isFinishing());
    }
}
