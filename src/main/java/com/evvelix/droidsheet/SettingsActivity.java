/*
 * Preference screen plus static accessors that the rest of the app calls to read settings from the
 * shared preferences returned by PreferencesHelper. Numeric settings are stored as strings and
 * parsed, with a fixed fallback when missing or unparseable. Colours come either from a built-in
 * theme row in themeColors or, for the custom theme, from user-entered strings. onCreate fills the
 * locale list, seeds missing values, writes summaries and enables the colour fields only for the
 * custom theme; while the screen is resumed, changes to list preferences refresh their summaries.
 */
package com.evvelix.droidsheet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.evvelix.util.DebugLog;
import com.evvelix.util.PreferencesHelper;

import java.util.Arrays;
import java.util.Locale;

/**
 * Class used to access application preferences.
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * One row per built-in theme index 0..2; the columns are read by getColorSetting in the order
	 * background, text, comment, string, keyword.
	 */
	private static final int[][]		themeColors	= {{0xFFFFFFFF, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000}, {0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF},
			{0xFFFFFFFF, 0xFF000000, 0xFFFF00FF, 0xFF0000FF, 0xFFFF0000},};
	/**
	 * Assigned in onCreate and used by onResume and onPause to register and unregister this
	 * activity as change listener.
	 */
	private SharedPreferences			prefs;

	/** Tag - used only for logging/debugging purposes. */
	private final String				tag			= getClass().getName();

	/**
	 * Settings are kept as strings, so each is trimmed and parsed; a missing key or text like
	 * "abc" leaves the fallback, here 100 rows.
	 */
	public static int getMaxRows(Context context)
	{
		int value = 100;
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		String val = prefs.getString("com.visualisationsystems.droidsheet.maxRows", null);
		if (val != null)
		{
			val = val.trim();
			try {
				value = Integer.parseInt(val);
			}
			catch (NumberFormatException nfe)
			{
			}
		}
		return value;
	}

	/**
	 * Same string-to-int pattern as getMaxRows, falling back to 26 columns.
	 */
	public static int getMaxColumns(Context context)
	{
		int value = 26;
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		String val = prefs.getString("com.visualisationsystems.droidsheet.maxColumns", null);
		if (val != null)
		{
			val = val.trim();
			try {
				value = Integer.parseInt(val);
			}
			catch (NumberFormatException nfe)
			{
			}
		}
		return value;
	}

	/**
	 * Falls back to 16 when the font size string is missing or not a whole number.
	 */
	public static int getDefaultFontSize(Context context)
	{
		int value = 16;
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		String val = prefs.getString("com.visualisationsystems.droidsheet.defaultFontSize", null);
		if (val != null)
		{
			val = val.trim();
			try {
				value = Integer.parseInt(val);
			}
			catch (NumberFormatException nfe)
			{
			}
		}
		return value;
	}

	/**
	 * Falls back to a width of 100 when the stored string is absent or unparseable.
	 */
	public static int getDefaultColumnWidth(Context context)
	{
		int value = 100;
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		String val = prefs.getString("com.visualisationsystems.droidsheet.defaultColumnWidth", null);
		if (val != null)
		{
			val = val.trim();
			try {
				value = Integer.parseInt(val);
			}
			catch (NumberFormatException nfe)
			{
			}
		}
		return value;
	}

	/**
	 * Falls back to a height of 32 when the stored string is absent or unparseable.
	 */
	public static int getDefaultRowHeight(Context context)
	{
		int value = 32;
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		String val = prefs.getString("com.visualisationsystems.droidsheet.defaultRowHeight", null);
		if (val != null)
		{
			val = val.trim();
			try {
				value = Integer.parseInt(val);
			}
			catch (NumberFormatException nfe)
			{
			}
		}
		return value;
	}

	/**
	 * Returns the raw "language_COUNTRY" string, or null if never saved; onCreate uses the null to
	 * decide whether to seed it.
	 */
	public static String getLocaleSetting(Context context)
	{
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		return prefs.getString("com.visualisationsystems.droidsheet.locale", null);
	}

	public static Locale getLocale(Context context)
	{
		Locale result = Locale.getDefault();
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		String val = prefs.getString("com.visualisationsystems.droidsheet.locale", null);
		if (val != null)
		{
			// "en_GB" splits into two parts and builds Locale("en","GB"); a value such as "en_"
			// splits into one part (trailing empties are dropped), so the default locale is
			// returned.
			String[] components = val.split("_");
			if (components != null)
			{
				if (components.length == 2)
				{
					result = new Locale(components[0], components[1]);
				}
			}
		}
		return result;
	}

	public static void saveLocale(Context context, String locale)
	{
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("com.visualisationsystems.droidsheet.locale", locale);
		// commit writes synchronously, so a getLocaleSetting call right after this sees the new
		// value.
		editor.commit();
	}

	/**
	 * Each boolean setting defaults to true when it has never been stored.
	 */
	public static boolean isAutoFormat(Context context)
	{
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		return prefs.getBoolean("com.visualisationsystems.droidsheet.autoFormat", true);
	}

	public static boolean isAutoBackup(Context context)
	{
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		return prefs.getBoolean("com.visualisationsystems.droidsheet.autoBackup", true);
	}

	public static boolean isToolbarHints(Context context)
	{
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		return prefs.getBoolean("com.visualisationsystems.droidsheet.toolbarHints", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The locale ListPreference from the settings XML gets its entries here: display names
		// shown to the user, "language_COUNTRY" codes stored.
		addPreferencesFromResource(R.xml.settings);

		// Configure the locale preference
		Locale[] locales = Locale.getAvailableLocales();
		// Sorting uses SettingsLocaleNameComparator, and entries and entryValues are filled from
		// the same sorted array so each name stays paired with its code.
		Arrays.sort(locales, new SettingsLocaleNameComparator(this));
		String[] entries = new String[locales.length];
		String[] entryValues = new String[locales.length];

		for (int i = 0; i < locales.length; i++)
		{
			Locale lang = locales[i];
			String displayName = lang.getDisplayName();
			// A locale without a country gives a value like "fr_", which getLocale then treats as
			// the default locale.
			String locale = String.format("%s_%s", lang.getLanguage(), lang.getCountry());
			entries[i] = displayName;
			entryValues[i] = locale;
		}
		ListPreference listPreference = (ListPreference) findPreference("com.visualisationsystems.droidsheet.locale");
		listPreference.setEntries(entries);
		listPreference.setEntryValues(entryValues);

		// If locale has not been set, set it based on current
		if (getLocaleSetting(this) == null)
		{
			// Seeds the locale setting only when none exists, in the same format used for the list
			// values.
			Locale lang = Locale.getDefault();
			saveLocale(this, String.format("%s_%s", lang.getLanguage(), lang.getCountry()));
		}

		// With readAgain false, defaults from the settings XML are applied only if they have not
		// been applied before, so user values are kept.
		PreferenceManager.setDefaultValues(this, R.xml.settings, false);

		// Initialise the summaries of all preferences
		for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++)
			initSummaries(getPreferenceScreen().getPreference(i));

		// Theme index is stored as a string; the default "2" matches the one used in
		// getColorSetting, and only "-1" counts as the custom theme.
		prefs = PreferencesHelper.getPreferences(this);

		boolean isCustom = false;
		if (prefs != null)
		{
			String theme = prefs.getString("com.visualisationsystems.droidsheet.theme", "2");
			if (theme != null && "-1".equalsIgnoreCase(theme))
				isCustom = true;
		}
		// The five colour fields can be edited only under the custom theme, because
		// getColorSetting reads them only then.
		setPreferenceEnabled("com.visualisationsystems.droidsheet.backgroundColor", isCustom);
		setPreferenceEnabled("com.visualisationsystems.droidsheet.textColor", isCustom);
		setPreferenceEnabled("com.visualisationsystems.droidsheet.commentColor", isCustom);
		setPreferenceEnabled("com.visualisationsystems.droidsheet.stringColor", isCustom);
		setPreferenceEnabled("com.visualisationsystems.droidsheet.keywordColor", isCustom);

		ListPreference themePreference = (ListPreference) findPreference("com.visualisationsystems.droidsheet.theme");
		// Further theme changes are handled by SettingsChangeListener, given this activity.
		themePreference.setOnPreferenceChangeListener(new SettingsChangeListener(this));
	}

	/** Recurse or update summary according to type. */
	private void initSummaries(Preference p)
	{
		// Categories are walked recursively so preferences nested at any depth get a summary;
		// other preferences go to updateSummary.
		if (p instanceof PreferenceCategory)
		{
			PreferenceCategory pCat = (PreferenceCategory) p;
			for (int i = 0; i < pCat.getPreferenceCount(); i++)
				initSummaries(pCat.getPreference(i));
		}
		else
			updateSummary(p);
	}

	/** Set a particular preference enabled (or disabled) - used for custom colours */
	void setPreferenceEnabled(String key, boolean enable)
	{
		// Quietly does nothing if the screen is not loaded yet or the key is absent from it.
		PreferenceScreen ps = getPreferenceScreen();
		if (ps == null)
			return;
		Preference p = ps.findPreference(key);
		if (p == null)
			return;
		p.setEnabled(enable);
	}

	/** Update individual preference summary according to type. */
	private void updateSummary(Preference p)
	{
		// A list shows its selected entry's label, a text field its current text; other preference
		// types keep the summary they have.
		if (p instanceof ListPreference)
		{
			ListPreference listPref = (ListPreference) p;
			p.setSummary(listPref.getEntry());
		}
		if (p instanceof EditTextPreference)
		{
			EditTextPreference editTextPref = (EditTextPreference) p;
			p.setSummary(editTextPref.getText());
		}
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		DebugLog.log(tag, "onRestart> called");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		DebugLog.log(tag, "onStart> called");
	}

	/** Ensure we stop listening for changes to our preferences. */
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the registration in onResume, so changes are only watched while this screen
		// is in the foreground.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	/** Start listening for changes to our preferences. */
	@Override
	protected void onResume()
	{
		super.onResume();
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	/** Handle any changes to our preferences. */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		// Only list preferences get their summary refreshed here, using the label of the newly
		// chosen entry.
		Preference pref = findPreference(key);
		if (pref != null && pref instanceof ListPreference)
		{
			ListPreference listPref = (ListPreference) pref;
			pref.setSummary(listPref.getEntry());
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		DebugLog.log(tag, "onStop> called");
	}

	public static int getBackgroundColor(Context context)
	{
		// Each colour getter passes its own key and a hex fallback string to getColorSetting,
		// which decides between theme table and stored value.
		return getColorSetting(context, "com.visualisationsystems.droidsheet.backgroundColor", "0xFFFFFFFF");
	}

	public static int getTextColor(Context context)
	{
		return getColorSetting(context, "com.visualisationsystems.droidsheet.textColor", "0xFF000000");
	}

	public static int getCommentColor(Context context)
	{
		return getColorSetting(context, "com.visualisationsystems.droidsheet.commentColor", "0xFF000000");
	}

	public static int getKeywordColor(Context context)
	{
		return getColorSetting(context, "com.visualisationsystems.droidsheet.keywordColor", "0xFF000000");
	}

	public static int getStringColor(Context context)
	{
		return getColorSetting(context, "com.visualisationsystems.droidsheet.stringColor", "0xFF000000");
	}

	private static int getColorSetting(Context context, String preference, String defaultColor)
	{
		int result = 0;
		SharedPreferences prefs = PreferencesHelper.getPreferences(context);
		// Example: theme "1" gives idx 1 and the value comes from themeColors[1]; "-1" or text
		// that is not a number (idx stays -1) takes the custom branch.
		String theme = prefs.getString("com.visualisationsystems.droidsheet.theme", "2");
		int idx = -1;
		try {
			idx = Integer.parseInt(theme);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}

		if (idx < 0 || idx >= themeColors.length)
		{
			// Custom color
			String value = prefs.getString(preference, defaultColor);
			if (value != null)
			{
				value = value.trim();
				try {
					if (value.startsWith("0x") || value.startsWith("0X"))
					{
						// Parsed as a long because 8 hex digits can exceed int range; the cast
						// keeps the low 32 bits, e.g. "0xFF0000FF" gives 4278190335L, cast to int
						// -16776961.
						long lResult = Long.parseLong(value.substring(2), 16);
						result = (int) lResult;
					}
					else
					{
						long lResult = Long.parseLong(value);
						result = (int) lResult;
					}
				}
				catch (NumberFormatException nfe)
				{
				}
			}
		}
		else
		{
			// Keys are matched case-insensitively against the five colour keys and mapped to their
			// column; any other key under a built-in theme yields Color.RED.
			if ("com.visualisationsystems.droidsheet.backgroundColor".equalsIgnoreCase(preference))
				result = themeColors[idx][0];
			else if ("com.visualisationsystems.droidsheet.textColor".equalsIgnoreCase(preference))
				result = themeColors[idx][1];
			else if ("com.visualisationsystems.droidsheet.commentColor".equalsIgnoreCase(preference))
				result = themeColors[idx][2];
			else if ("com.visualisationsystems.droidsheet.stringColor".equalsIgnoreCase(preference))
				result = themeColors[idx][3];
			else if ("com.visualisationsystems.droidsheet.keywordColor".equalsIgnoreCase(preference))
				result = themeColors[idx][4];
			else
				result = Color.RED;
		}
		return result;
	}
}
