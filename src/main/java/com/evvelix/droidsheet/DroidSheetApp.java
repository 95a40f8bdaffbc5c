/*
 * Serves as the process-wide hub of the spreadsheet app. It keeps the currently open Sheet in a
 * static field that every screen reaches through the DroidSheetApplication interface, and answers
 * each setting query by reading SettingsActivity's static accessors. onCreate runs once at startup
 * and configures the following, in order: the preferences and stored version code, the vibrator,
 * the default locale, the file manager settings, and the options for the splash screen and help
 * viewer. EditorActivity casts getApplication() to this interface to read and write the sheet's
 * macro text and its editor colours.
 */
package com.evvelix.droidsheet;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Vibrator;

import com.evvelix.app.config.AppConfig;
import com.evvelix.droidsheet.cell.CsvFormat;
import com.evvelix.droidsheet.cell.DroidSheetFormat;
import com.evvelix.droidsheet.cell.FileFormat;
import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.filemanager.AppSettings;
import com.evvelix.filemanager.FileManagerOptions;
import com.evvelix.helpviewer.HelpViewer;
import com.evvelix.helpviewer.HelpViewerActivity;
import com.evvelix.helpviewer.HelpViewerOptions;
import com.evvelix.splashscreen.SplashScreen;
import com.evvelix.splashscreen.SplashScreenOptions;
import com.evvelix.util.DebugLog;
import com.evvelix.util.PreferencesHelper;

import java.util.Locale;

//*** DroidSheetApp ***
public class DroidSheetApp extends Application implements AppConfig, DroidSheetApplication
{
    //*** Fields ***
    /** The supported file formats. */
    static FileFormat[] fileFormats = new FileFormat[]
    {
        new DroidSheetFormat(),
        new CsvFormat()
    };
    
    /** The document. */
    static Sheet document = null;

    /** The log tag. */
    private final String logTag = DroidSheetApp.class.getName();
    
    /** The instance. */
    private static DroidSheetApp instance = null;
    
    /** Preferences. */
    private SharedPreferences preferences;
    
    /** Vibrator. */
    private Vibrator vibrator;
    
    /** Splash Screen Configuration. */
    private SplashScreenOptions splashOptions = new DroidSheetSplashConfig(this);
    
    /** Help Viewer Configuration. */
    private HelpViewerOptions helpOptions = new DroidSheetHelpConfig(this);
    
    /** File Manager Configuration. */
    private FileManagerOptions fileManagerOptions = new DroidSheetFileManagerConfig(this);
    
    /** Settings activity class. */
    Class settingsClass = null;
    
    
    //*** DroidSheetApplication ***
    /* (non-Javadoc)
     * @see com.evvelix.droidsheet.DroidSheetApplication#getDocument()
     */
    @Override
    public Sheet getDocument()
    {
        // The field is static, so every caller shares one sheet; it stays null until setDocument
        // is first called.
        return document;
    }
    
    
    @Override
    public void setDocument(final Sheet sheet)
    {
        // Replaces the sheet for all callers at once; null clears it, and EditorActivity then
        // falls back to its own macro text.
        document = sheet;
    }
    
    
    @Override
    public boolean isAutoFormat()
    {
        // Each settings getter asks SettingsActivity on every call and caches nothing, so a value
        // changed on the settings screen is seen on the next call.
        return SettingsActivity.isAutoFormat(this);
    }
    
    
    @Override
    public boolean isAutoBackup()
    {
        return SettingsActivity.isAutoBackup(this);
    }
    
    
    @Override
    public int getDefaultFontSize()
    {
        return SettingsActivity.getDefaultFontSize(this);
    }
    
    
    @Override
    public int getDefaultColumnWidth()
    {
        return SettingsActivity.getDefaultColumnWidth(this);
    }
    
    
    @Override
    public int getDefaultRowHeight()
    {
        return SettingsActivity.getDefaultRowHeight(this);
    }
    
    
    @Override
    public int getMaxRows()
    {
        return SettingsActivity.getMaxRows(this);
    }
    
    
    @Override
    public int getMaxColumns()
    {
        return SettingsActivity.getMaxColumns(this);
    }
    
    
    /* (non-Javadoc)
     * @see com.evvelix.droidsheet.DroidSheetApplication#getBackgroundColor()
     */
    @Override
    public int getBackgroundColor()
    {
        return SettingsActivity.getBackgroundColor(this);
    }
    
    
    /* (non-Javadoc)
     * @see com.evvelix.droidsheet.DroidSheetApplication#getTextColor()
     */
    @Override
    public int getTextColor()
    {
        return SettingsActivity.getTextColor(this);
    }
    
    
    /* (non-Javadoc)
     * @see com.evvelix.droidsheet.DroidSheetApplication#getCommentColor()
     */
    @Override
    public int getCommentColor()
    {
        return SettingsActivity.getCommentColor(this);
    }
    
    
    /* (non-Javadoc)
     * @see com.evvelix.droidsheet.DroidSheetApplication#getKeywordColor()
     */
    @Override
    public int getKeywordColor()
    {
        return SettingsActivity.getKeywordColor(this);
    }
    
    
    /* (non-Javadoc)
     * @see com.evvelix.droidsheet.DroidSheetApplication#getStringColor()
     */
    @Override
    public int getStringColor()
    {
        return SettingsActivity.getStringColor(this);
    }
    
    
    @Override
    public Locale getLocale()
    {
        return SettingsActivity.getLocale(this);
    }
    
    
    @Override
    public String getLocaleSetting()
    {
        return SettingsActivity.getLocaleSetting(this);
    }
    
    
    @Override
    public void vibrate()
    {
        if (vibrator != null)
        {
            // A 30 ms pulse; when no vibrator service was returned at startup, the call does
            // nothing.
            vibrator.vibrate(30); // 30ms
        }
    }

    /**
     * True while the sheet screen runs a macro.
     */
    @Override
    public boolean isMacroRunning()
    {
        // The sheet screen's static instance is null when that screen does not exist, and this
        // method then reports false.
        final DroidSheetActivity activity = DroidSheetActivity.getInstance();
        return activity != null && activity.running;
    }
    
    
    @SuppressWarnings("rawtypes")
    @Override
    public Class getSettingsActivityClass(final Object obj)
    {
        // The argument is ignored; every caller gets the same class.
        return SettingsActivity.class;
    }
    
    
    @SuppressWarnings("rawtypes")
    @Override
    public Class getHelpActivityClass(final Object obj)
    {
        // As with settings, the argument is ignored and the same class is returned for any caller.
        return HelpViewerActivity.class;
    }
    
    //*** Overriden Methods ***
    /* (non-Javadoc)
     * @see android.app.Application#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
    
    
    /* (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    @Override
    public final void onCreate()
    {
        super.onCreate();

        // The static instance is assigned only here, so it stays null until the framework has
        // created the application.
        instance = this;
        
        DebugLog.setEnabled(false);
        DebugLog.debug(logTag, "onCreate");
        
        // The preferences are fetched before the version-code step below, which reads and writes
        // them.
        preferences = PreferencesHelper.getPreferences(this);
        
        // Store Build Number
        if (!"GooglePlay".equalsIgnoreCase("Amazon"))
        {
            if ("GooglePlay".equalsIgnoreCase("GooglePlay"))
            {
                final PackageManager packageManager = getPackageManager();
                if (packageManager != null)
                {
                    final String packageName = getPackageName();
                    if (packageName != null)
                    {
                        PackageInfo packageInfo;
                        try
                        {
                            packageInfo = packageManager.getPackageInfo(packageName,
                                0);
                            if (packageInfo != null)
                            {
                                final int versionCode = packageInfo.versionCode;
                                // The stored code only grows, and a missing key counts as 0, so
                                // the first run always writes it. For example, stored 12 and
                                // installed 13 writes 13, while installed 11 leaves 12.
                                if (versionCode > preferences.getInt("versionCode",
                                    0))
                                {
                                    final SharedPreferences.Editor prefsEditor = preferences
                                        .edit();
                                    if (prefsEditor != null)
                                    {
                                        prefsEditor.putInt("versionCode", versionCode);
                                        // commit writes synchronously, so the new code is on disk
                                        // before startup continues.
                                        prefsEditor.commit();
                                    }
                                }
                            }
                        }
                        catch (final PackageManager.NameNotFoundException e)
                        {
                            // A missing package only prints the stack trace; the rest of onCreate
                            // still runs.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        
        // Retrieve System Services
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        
        // Save Default Locale to Settings (e.g. en_US)
        if (SettingsActivity.getLocaleSetting(this) == null)
        {
            // This step runs only while no locale is stored, which normally means the first start.
            // Language "en" with country "US" gives "en_US"; an empty country gives "en_".
            Locale localeDefault = Locale.getDefault();
            SettingsActivity.saveLocale(this, String.format("%s_%s",
                localeDefault.getLanguage(), localeDefault.getCountry()));
        }
        
        // File Manager Configuration
        AppSettings.setFileSystem(fileManagerOptions);
        AppSettings.setSharePromptEnabled(false);
        AppSettings.setToolbarEnabled(true);
        AppSettings.setToolbarHintsEnabled(true);
        AppSettings.setUseSystemTheme(true);
        AppSettings.setShowThumbnails(true);
        // The keep-screen-on flag follows the auto-backup setting, read once here; changing that
        // setting later does not reach this call until the process restarts.
        AppSettings.setKeepScreenOn(SettingsActivity.isAutoBackup(this));
        AppSettings.setConfirmDelete(true);
        AppSettings.setConfirmOverwrite(true);
        AppSettings.setRememberLastDirectory(true);
        if ("GooglePlay".equalsIgnoreCase("GooglePlay"))
        {
            AppSettings.setHomeActivity((Class) null);
        }
        else
        {
            AppSettings.setHomeActivity((Class) null);
        }
        AppSettings.setHelpActivity((Class) null);
        // The file manager's about entry opens the help viewer screen.
        AppSettings.setAboutActivity(HelpViewerActivity.class);
        if ("GooglePlay".equalsIgnoreCase("GooglePlay"))
        {
            // Market link only on Google Play builds
            AppSettings
                .setLastDirectory("market://details?id=" + getPackageName());
        }
        else
        {
            AppSettings.setLastDirectory(null);
        }
        // The file manager starts in the "Examples" directory.
        AppSettings.setStartDirectory("Examples");
        AppSettings.setShareText("Help Develop Droidsheet, Please Share...");
        // These texts are handed to the file manager for its title and share prompt.
        AppSettings.setAppTitle("Droidsheet - The Spreadsheet with Macro "
            + "Programming for Android");
        AppSettings.setStoreUrl("http://www.appmaker.example/android-apps/"
            + "droidsheet/");
        // loadSettings runs after every setter above.
        AppSettings.loadSettings(this);
        
        // Initialise Splash Screen
        SplashScreen.setOptions(splashOptions);
        
        // Initialise Help Viewer
        HelpViewer.setOptions(helpOptions);
    }
    
    
    /* (non-Javadoc)
     * @see android.app.Application#onLowMemory()
     */
    @Override
    public final void onLowMemory()
    {
        // Low-memory and terminate callbacks only pass through; nothing held here is released.
        super.onLowMemory();
    }
    
    
    /* (non-Javadoc)
     * @see android.app.Application#onTerminate()
     */
    @Override
    public final void onTerminate()
    {
        super.onTerminate();
    }
}
