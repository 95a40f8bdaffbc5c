/*
 * Handles changes to the theme list preference. A String value from a ListPreference is accepted,
 * and the preference summary shows the label for that value. The five colour preferences are
 * enabled only when the new value is "-1"; any other value, or a change that is not accepted,
 * disables them.
 */
package com.evvelix.droidsheet;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

class SettingsChangeListener implements OnPreferenceChangeListener {
	
	SettingsActivity settings;
	
	SettingsChangeListener(SettingsActivity settings) {
		
		super();
		
		this.settings = settings;
		
	}

	public boolean onPreferenceChange(Preference pref, Object val) {
		
		// Returning false rejects the new value; only the ListPreference and String case sets this
		// to true.
		boolean result = false;
		
		// The colour preferences are only editable when the value "-1" is chosen.
		boolean enabled = false;
		
		if (pref instanceof ListPreference && val instanceof String) {
			
			ListPreference lpref = (ListPreference) pref;
			
			String theme = (String) val;
			
			if (theme.equals("-1"))
				enabled = true;
			
			{
				
				// Example: value "2" at index 3 sets the summary to entries[3]. A value not in the
				// list gives -1 and leaves the summary unchanged.
				int index = lpref.findIndexOfValue(theme);
				if (index != -1) {
					
					CharSequence[] entries = lpref.getEntries();
					if (entries != null && index < entries.length)
						lpref.setSummary(entries[index]);
					
				}
				
			}
			
			result = true;
			
		}
		
		// These run for every change, accepted or not, so a rejected change still disables the
		// colour preferences.
		settings.setPreferenceEnabled("com.visualisationsystems.droidsheet.backgroundColor", enabled);
		settings.setPreferenceEnabled("com.visualisationsystems.droidsheet.textColor", enabled);
		settings.setPreferenceEnabled("com.visualisationsystems.droidsheet.commentColor", enabled);
		settings.setPreferenceEnabled("com.visualisationsystems.droidsheet.stringColor", enabled);
		settings.setPreferenceEnabled("com.visualisationsystems.droidsheet.keywordColor", enabled);
		
		return result;
		
	}

}
