/*
 * Follows the launch chain from SplashActivity: each pass takes the next intent the current
 * activity started, builds that activity, runs the main looper, and prints and pictures it. On the
 * terms screen the test ticks the box and accepts so the chain can go on past it; the loop ends
 * when an activity starts nothing, and the last one built must be MainActivity.
 */
package com.garlavik.mulligan.myelevation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.StandInServer;

/**
 * The app's start (README): launches SplashActivity as the launcher does, with the stand-in server
 * running, follows each activity it starts, accepts the terms as a user does, and prints each
 * screen's activity and texts (a PNG of each under target/screens when native graphics can draw).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsToTheMainScreen() throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // The started component's class name is loaded by reflection; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            // Runs work posted during setup, so show reads the screen after it settles.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
            // Clicks come after show, so the terms screen is recorded before acceptance.
            if (activity instanceof TermsConditionsActivity) {
                activity.findViewById(R.id.checkBoxAcceptTc).performClick();
                activity.findViewById(R.id.buttonAccept).performClick();
            }
        }
        assertTrue(activity instanceof MainActivity);
    }

    private static void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getName() + texts);
        try {
            // A view that is not laid out may report 0 width or height, which createBitmap
            // rejects, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception | LinkageError e) {
            System.out.println("   (no picture: " + e + ")");
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden views and their whole subtrees are skipped, so only texts on screen are printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
