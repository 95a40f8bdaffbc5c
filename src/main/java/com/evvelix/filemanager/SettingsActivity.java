/*
 * Builds its screen wholly from the filemanager_settings XML resource, and the preferences save
 * themselves under their keys.
 */
package com.evvelix.filemanager;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.evvelix.droidsheet.R;

/**
 * The file manager's settings: the toolbar, its hints, hidden files and the sort field and order,
 * stored under the keys AppSettings.loadSettings reads.
 */
public class SettingsActivity extends PreferenceActivity {

    /**
     * addPreferencesFromResource is deprecated on PreferenceActivity, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.filemanager_settings);
    }
}
