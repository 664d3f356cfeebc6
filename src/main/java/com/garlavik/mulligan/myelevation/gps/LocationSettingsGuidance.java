/*
 * Shows a help screen for restoring the app's location permission, with a screenshot and an
 * explanation chosen by Android version and a button that opens this app's system settings page.
 * When the user returns from settings, the result callback checks the permission again through
 * LocationSettingsChecker. The toolbar's up arrow closes the screen.
 */
package com.garlavik.mulligan.myelevation.gps;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.d.LocationSettingsChecker;

public class LocationSettingsGuidance extends androidx.appcompat.app.AppCompatActivity
{
    /**
     * Created as a field so it exists before onCreate runs; the callback closes this screen only
     * when the location permission is granted, otherwise the screen stays open.
     */
    ActivityResultLauncher<Intent> appSettingsLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult (),
        new ActivityResultCallback<ActivityResult> ()
        {
            @Override
            public void onActivityResult (ActivityResult result)
            {
                if (new LocationSettingsChecker (LocationSettingsGuidance.this).hasLocationPermission ())
                    LocationSettingsGuidance.this.finish ();
            }
        });

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        // The layout must be set first, because every findViewById below looks up its view in it.
        setContentView (R.layout.activity_location_settings_guidance);

        Toolbar toolbar = findViewById (R.id.toolbar);
        // The toolbar is optional in the layout; without it the screen has no up arrow, but
        // everything else still works.
        if (toolbar != null)
        {
            setSupportActionBar (toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar was just called
            // with a toolbar.
            getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
            toolbar.setNavigationOnClickListener (new View.OnClickListener ()
            {
                @Override
                public void onClick (View view)
                {
                    finish ();
                }
            });
        }

        View v = findViewById (R.id.btnAppSettings);
        v.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                Intent intent = new Intent (Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds the URI package:<this app's package name>, which points the details
                // settings screen at this app.
                Uri uri = Uri.fromParts ("package", getPackageName (), null);
                intent.setData (uri);
                // Uses the registered launcher rather than startActivity, so returning from
                // settings runs the permission check.
                LocationSettingsGuidance.this.appSettingsLauncher.launch (intent);
            }
        });

        ImageView screenShots = findViewById (R.id.imgScreenShots);
        TextView explainText = findViewById (R.id.txtExplainPerms);

        int apiLevel = Build.VERSION.SDK_INT;

        // Versions are tested from oldest to newest; for example, SDK_INT 29 fails the P test,
        // matches Q and shows composite_29.
        if (apiLevel <= Build.VERSION_CODES.P)
        {
            screenShots.setImageResource (R.drawable.composite_28_and_lower);
            explainText.setText (R.string.fix_location_lteq_28);
        }
        else if (apiLevel == Build.VERSION_CODES.Q)
        {
            screenShots.setImageResource (R.drawable.composite_29);
            explainText.setText (R.string.fix_location_eq_29);
        }
        else if (apiLevel == Build.VERSION_CODES.R)
        {
            screenShots.setImageResource (R.drawable.composite_30);
            explainText.setText (R.string.fix_location_eq_30);
        }
        else
        {
            // Any level above R, such as 31 or 34, gets the composite_31 image and text.
            screenShots.setImageResource (R.drawable.composite_31);
            explainText.setText (R.string.fix_location_eq_31);
        }
    }


}
