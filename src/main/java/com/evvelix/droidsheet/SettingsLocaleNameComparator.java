/*
 * Raw Comparator that puts Locale objects in alphabetical order of their display names, ready for
 * sorting a list of locales. Only the two locales decide the result.
 */
package com.evvelix.droidsheet;

import java.util.Comparator;
import java.util.Locale;

class SettingsLocaleNameComparator implements Comparator {
	
	SettingsActivity settings;
	
	SettingsLocaleNameComparator(SettingsActivity settings) {
		super();
		this.settings = settings;
	}
	
	/**
	 * Compares locales by display name in the default locale, ignoring case. Equal names give 0.
	 */
	public int compareDisplayNames(Locale loc1, Locale loc2) {
		
		String name1 = loc1.getDisplayName();
		String name2 = loc2.getDisplayName();
		
		// Case is ignored, so "english" sorts before "French" and a negative number comes back.
		return name1.compareToIgnoreCase(name2);
		
	}

	/**
	 * Both arguments must be Locale, or the cast throws ClassCastException.
	 */
	public int compare(Object obj1, Object obj2) {
		// The raw Comparator interface gives Object arguments, so the cast is where the Locale
		// type is enforced.
		return compareDisplayNames((Locale) obj1, (Locale) obj2);
	}

}
