/*
 * Checks two jobs the application object does in onCreate under Robolectric. On a first start it
 * stores the settings defaults and an analytics-on flag, keeps a choice the user has already
 * stored, and hands that flag to the analytics layer. It also wraps the default uncaught-exception
 * handler so a crash is logged before being passed on. AnalyticsShadow records each analytics call
 * as a string in its calls list, and each test clears that list before acting. Because onCreate
 * replaces the process-wide handler, setUp saves the old one and restoreHandler puts it back after
 * every test.
 */
package com.garlavik.mulligan.myelevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsShadow.class)
public class GlobalStateTest {
    private GlobalState app;
    private SharedPreferences prefs;

    /**
     * The default handler as it was before the test, kept so a handler installed by onCreate does
     * not leak into later tests.
     */
    private Thread.UncaughtExceptionHandler saved;

    @Before
    public void setUp() {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        app = (GlobalState) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void firstStartStoresAnalyticsOnAndKeepsTheUsersChoice() {
        // Robolectric has already run onCreate once while building the application, so the
        // defaults are stored before the test touches anything.
        assertEquals("1", prefs.getString("coordinatePreference", null)); // settings defaults stored
        prefs.edit().clear().commit(); // as on a first start
        AnalyticsShadow.calls.clear();
        // Calling onCreate again on the same application object repeats the start-up work against
        // the now empty preferences.
        app.onCreate();
        assertTrue(prefs.getBoolean("useAnalytics", false));
        assertEquals(Arrays.asList("collect:true"), AnalyticsShadow.calls);

        prefs.edit().putBoolean("useAnalytics", false).commit();
        AnalyticsShadow.calls.clear();
        // A second start with a stored false must keep it: the flag stays false and the analytics
        // layer gets collect:false, not the first-start default.
        app.onCreate();
        assertFalse(prefs.getBoolean("useAnalytics", true));
        assertEquals(Arrays.asList("collect:false"), AnalyticsShadow.calls);
    }

    @Test
    public void uncaughtExceptionIsLoggedThenPassedOn() {
        final Throwable[] passedOn = new Throwable[1];
        // Installed before onCreate so the handler that onCreate sets up finds this one as the
        // previous default and forwards to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        app.onCreate();
        AnalyticsShadow.calls.clear();
        RuntimeException crash = new RuntimeException("boom", new IllegalStateException());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The expected entry takes the class name from the cause, IllegalStateException, and the
        // message from the outer exception, boom.
        assertEquals(Arrays.asList("Eaten_Exception|IllegalStateException|boom"), AnalyticsShadow.calls);
        // The very same Throwable object must reach the earlier handler, not a wrapper around it.
        assertSame(crash, passedOn[0]);
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }
}
