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
import androidx.activity.result.b_2;
import androidx.appcompat.widget.Toolbar;

import com.garlavik.mulligan.myelevation.R;

public class LocationSettingsGuidance extends androidx.appcompat.app.d_2
{
    /**
     * Created as a field so it exists before onCreate runs; the callback closes this screen only
     * when r5.e_2.c returns true for it, otherwise the screen stays open.
     */
    b_2<Intent> appSettingsLauncher = K(
        new d.c_2 (),
        new androidx.activity.result.a_2<ActivityResult> ()
        {
            @Override
            public void a (ActivityResult result)
            {
                if (r5.e_2.c (LocationSettingsGuidance.this))
                    LocationSettingsGuidance.this.finish ();
            }
        });

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.activity_location_settings_guidance);

        Toolbar toolbar = findViewById (R.id.toolbar);
        // The toolbar is optional; without it no back navigation is wired here.
        if (toolbar != null)
        {
            m0 (toolbar);
            c0 ().m (true);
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
                // For a package named x this builds the URI package:x, which points the settings
                // screen at this app.
                Uri uri = Uri.fromParts ("package", getPackageName (), null);
                intent.setData (uri);
                LocationSettingsGuidance.this.appSettingsLauncher.a (intent);
            }
        });

        ImageView screenShots = findViewById (R.id.imgScreenShots);
        TextView explainText = findViewById (R.id.txtExplainPerms);

        int apiLevel = Build.VERSION.SDK_INT;

        // Each API level gets its own picture and text; every level above 30 falls to the last
        // branch.
        if (apiLevel <= 28)
        {
            screenShots.setImageResource (R.drawable.composite_28_and_lower);
            explainText.setText (R.string.fix_location_lteq_28);
        }
        else if (apiLevel == 29)
        {
            screenShots.setImageResource (R.drawable.composite_29);
            explainText.setText (R.string.fix_location_eq_29);
        }
        else if (apiLevel == 30)
        {
            screenShots.setImageResource (R.drawable.composite_30);
            explainText.setText (R.string.fix_location_eq_30);
        }
        else
        {
            screenShots.setImageResource (R.drawable.composite_31);
            explainText.setText (R.string.fix_location_eq_31);
        }
    }


}
