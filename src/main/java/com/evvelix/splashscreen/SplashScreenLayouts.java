package com.evvelix.splashscreen;

/**
 * Retrieves a reference to the splash screen layout.
 */
public final class SplashScreenLayouts {
    /**
     * Public alias for the splash screen layout id, read from R.
     */
    public static final int splash_screen = R.layout.splash_screen;
}
