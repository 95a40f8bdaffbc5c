/*
 * Stores the chosen entry value as an int instead of a String, matching how AppSettings reads the
 * setting.
 */
package com.evvelix.filemanager;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list preference whose values are numbers, stored as an int, as AppSettings reads the sort
 * field.
 */
public class IntListPreference extends ListPreference {

    public IntListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean persistString(String value) {
        // Entry values must be decimal integer strings; any other value makes parseInt throw
        // NumberFormatException.
        return persistInt(Integer.parseInt(value));
    }

    /**
     * The defaultReturnValue argument is not used.
     */
    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // Nothing stored reads as 0, as in AppSettings.loadSettings.
        return String.valueOf(getPersistedInt(0));
    }
}
