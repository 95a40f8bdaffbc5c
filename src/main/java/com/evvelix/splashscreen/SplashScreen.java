/*
 * A launcher activity driven entirely by static options that the application sets beforehand.
 * onCreate either shows the configured image and posts startNext to the main looper after the
 * display duration, or calls startNext at once. startNext starts the next activity, then the
 * optional pending one, and finishes the splash.
 */
package com.evvelix.splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * The first screen: shows the splash image for a while when the options enable it, then starts
 * the next activity (and the pending one, if any) and closes.
 */
public class SplashScreen extends Activity {

    /**
     * The options set by the application.
     */
    private static SplashScreenOptions options = null;

    /**
     * This must be called before the activity is created, because onCreate reads options with no
     * null check.
     */
    public static void setOptions(SplashScreenOptions options) {
        SplashScreen.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (options.isSplashEnabled()) {
            setContentView(SplashScreenLayouts.splash_screen);
            ImageView image = (ImageView) findViewById(R.id.splashImage);
            image.setBackgroundColor(options.getBackgroundColor());
            image.setImageResource(options.getImageResource());
            // With a duration of 2000, the Runnable runs about two seconds later on the main
            // thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNext();
                }
            }, options.getDisplayDuration());
        } else {
            startNext();
        }
    }

    /**
     * Starts the next activity, then the pending one on top of it, and closes the splash.
     */
    private void startNext() {
        startActivity(new Intent(this, options.getNextActivity()));
        Class pending = options.getPendingActivity();
        if (pending != null) {
            // The pending activity is started second, so it sits above the next one.
            startActivity(new Intent(this, pending));
        }
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return to it.
        finish();
    }
}
