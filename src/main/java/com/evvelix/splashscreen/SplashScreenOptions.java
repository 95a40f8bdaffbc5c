/*
 * Settings that SplashScreen reads: whether to show the splash, its color, image and duration, and
 * the activities to start after it.
 */
package com.evvelix.splashscreen;

/**
 * What the application tells the splash screen: whether and how it is shown, and what follows it.
 */
public interface SplashScreenOptions {

    /**
     * When this is false, SplashScreen reads neither the color, the image nor the duration.
     */
    boolean isSplashEnabled();

    int getBackgroundColor();

    int getImageResource();

    /**
     * How long the splash is shown, in milliseconds.
     */
    int getDisplayDuration();

    @SuppressWarnings("rawtypes")
    Class getNextActivity();

    /**
     * An activity to start on top of the next one, or null.
     */
    @SuppressWarnings("rawtypes")
    Class getPendingActivity();
}
