/*
 * Methods that JavaScript may call, which WebViewer registers as "Android" only for bundled pages.
 * They read package info, resources and default preferences through the context given at
 * construction.
 */
package com.garlavik.mulligan.myelevation.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import androidx.preference.PreferenceManager;

import com.garlavik.mulligan.myelevation.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WebAppInterface {
    private Context context;

    WebAppInterface(Context context) {
        this.context = context;
    }

    /**
     * The cast throws ClassCastException unless the context is an Activity. WebViewer passes
     * itself, so it qualifies.
     */
    @JavascriptInterface
    public void closeMe() {
        ((Activity)context).finish();
    }

    @JavascriptInterface
    public String getAppVersion() {
        // This fallback text is returned when the package lookup fails.
        String version = "Current Version";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The resource text is joined directly to versionName, and no separator is added here.
            version = context.getString(R.string.version) + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Shouldn't happen
        }
        return version;
    }

    @JavascriptInterface
    public String getCopyright() {
        // If the lookup fails, an empty string is returned.
        String copyright = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long lastUpdateTimeInMillis = pInfo.lastUpdateTime;
            Date lastUpdateDate = new Date(lastUpdateTimeInMillis);
            // lastUpdateTime is in milliseconds since the epoch, and only its four-digit year is
            // kept. Locale.US keeps the digits ASCII.
            String yearOfUpdate = new SimpleDateFormat("yyyy", Locale.US).format(lastUpdateDate);
            // The result holds an HTML entity, so the caller must insert it as HTML for the symbol
            // to render.
            copyright = "Copyright &copy; 2014 - " + yearOfUpdate + " Sample Apps";
        } catch (PackageManager.NameNotFoundException e) {
            // Shouldn't Happen
        }
        return copyright;
    }

    @JavascriptInterface
    public String getEulaString() {
        // Newlines become <br> so the text keeps its line breaks when inserted as HTML.
        return context.getString(R.string.eula).replace("\n","<br>");
    }

    @JavascriptInterface
    public String resetEula() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("last_version_code_terms_conditions", 0);
        // apply writes the preference asynchronously and does not wait for the write to finish.
        editor.apply();
        Intent intent = new Intent(context, WebViewer.class);
        intent.putExtra("url","file:///android_asset/terms_conditions_declined.html");
        // CLEAR_TASK only takes effect together with NEW_TASK. The pair empties the current task,
        // so the declined page becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // This message is returned to the calling JavaScript.
        return "Terms and Conditions no longer agreed to.";
    }
}
