/*
 * Returns the default SharedPreferences for a context, the store that preference screens write, so
 * code that reads settings sees the saved values.
 */
package com.evvelix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Gives the default shared preferences, the store that the settings screen writes.
 */
public class PreferencesHelper {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
