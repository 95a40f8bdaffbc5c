/*
 * Checks that the splash activity goes on to the next activity, either at once or after its
 * display time. start sets the static options and launches the activity with Robolectric. started
 * pops the next started intent and turns its class name into a Class. With the splash disabled,
 * the pending activity starts first and then the next one. With it enabled, the next activity
 * starts only when the 2000 ms delay has run on the main looper.
 */
package com.evvelix.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evvelix.filemanager.FileManagerActivity;
import com.evvelix.filemanager.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashScreenTest {

    /**
     * Each call replaces the static options before building the activity. The display time is
     * fixed at 2000 ms and the next activity is always FileManagerActivity.
     */
    private static SplashScreen start(final boolean enabled, final Class pending) {
        SplashScreen.setOptions(new SplashScreenOptions() {
            public boolean isSplashEnabled() { return enabled; }
            public int getBackgroundColor() { return 0xFFFFFFFF; }
            public int getImageResource() { return R.drawable.splash2016; }
            public int getDisplayDuration() { return 2000; }
            public Class getNextActivity() { return FileManagerActivity.class; }
            public Class getPendingActivity() { return pending; }
        });
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    /** The class of the most recently started activity not yet looked at. */
    private static Class started(SplashScreen splash) throws Exception {
        return Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leadsToNextActivityAtOnceOrAfterSplash() throws Exception {
        // With the splash off, the pending SettingsActivity starts before FileManagerActivity and
        // the splash finishes without waiting.
        SplashScreen splash = start(false, SettingsActivity.class);
        assertEquals(SettingsActivity.class, started(splash));
        assertEquals(FileManagerActivity.class, started(splash));
        assertTrue(splash.isFinishing());

        splash = start(true, null);
        assertTrue(splash.findViewById(R.id.splashImage).isShown());
        // At 1900 ms the delay of 2000 has not run yet, so nothing has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A further 200 ms makes 2100, past the delay. Exactly one activity starts, because the
        // pending activity is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(FileManagerActivity.class, started(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
