package com.evvelix.droidsheet;

import com.evvelix.common.FeatureChecker;
import com.evvelix.filemanager.FileManagerActivity;
import com.evvelix.splashscreen.SplashScreenOptions;

/**
 * Configures the splash screen. It is switched off, with a white background and a fixed image. It
 * waits only when FeatureChecker reports the feature enabled, then goes to the file manager. A
 * settings class stored on the app can be handed over once as the pending activity.
 */
class DroidSheetSplashConfig implements SplashScreenOptions {
    final DroidSheetApp app;

    DroidSheetSplashConfig(DroidSheetApp app)
    {
        this.app = app;
    }

    @Override
    public boolean isSplashEnabled() {
        // Reports the splash as disabled.
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFFFFFFF;
    }
    
    @Override
    public int getImageResource() {
        return R.drawable.splash2016;
    }

    @Override
    public int getDisplayDuration() {
        // The delay is 0 unless FeatureChecker.isEnabled returns true, in which case it is 4000.
        int delay = 0;
        if (FeatureChecker.isEnabled(app)) {
            delay = 4000;
        } else if ("GooglePlay".equalsIgnoreCase("Amazon")) {
        }
        return delay;
    }

    @Override
    public Class getNextActivity() {       
        return FileManagerActivity.class;
    }

    @Override
    public Class getPendingActivity() {
        // The value is cleared after it is read, so a second call returns null until the app sets
        // settingsClass again.
        Class pendingActivity = app.settingsClass;
        app.settingsClass = null;
        return pendingActivity;
    }
}
