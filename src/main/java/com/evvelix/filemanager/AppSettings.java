package com.evvelix.filemanager;

import android.content.Context;
import android.content.SharedPreferences;
import com.evvelix.util.PreferencesHelper;

/**
 * Provides access to various application settings.
 */
public class AppSettings {

    /**
     * The current file system options.
     */
    private static FileManagerOptions fileSystem = null;
    /**
     * Enables or disables the share button prompt.
     */
    private static boolean sharePromptEnabled = false;
    /**
     * Enables or disables the toolbar.
     */
    private static boolean toolbarEnabled = false;
    /**
     * Enables or disables the toolbar hints.
     */
    private static boolean toolbarHintsEnabled = true;
    /**
     * Enable or disable the delete confirmation
     */
    private static boolean confirmDelete = false;
    /**
     * Enable or disable the overwrite confirmation
     */
    private static boolean confirmOverwrite = false;
    /**
     * Show the thumbnails on images
     */
    private static boolean showThumbnails = false;
    /**
     * Remember the last directory
     */
    private static boolean rememberLastDirectory = false;
    /**
     * Show hidden files
     */
    private static boolean showHiddenFiles = false;
    /**
     * Use the system theme
     */
    private static boolean useSystemTheme = false;
    /**
     * Keep the screen on
     */
    private static boolean keepScreenOn = false;
    /**
     * The last directory
     */
    private static String lastDirectory = null;
    /**
     * The application start directory
     */
    private static String startDirectory = null;
    /**
     * The activity to display when home button is pressed.
     */
    private static Class homeActivity = null;
    /**
     * The activity to display when the settings button is pressed.
     */
    private static Class settingsActivity = SettingsActivity.class;
    /**
     * The activity to display when the help button is pressed.
     */
    private static Class helpActivity = null;
    /**
     * The activity to display when the about button is pressed.
     */
    private static Class aboutActivity = null;
    /**
     * The field by which files from the file manager are sorted.
     */
    private static SortField sortField = SortField.FILE_NAME;
    /**
     * The order that files from the file manager are sorted.
     */
    private static SortOrder sortOrder = SortOrder.ASCENDING_ORDER;
    /**
     * Share text to send when sharing the application.
     */
    private static String shareText = "Help Develop ProCalc, Please Share...";
    /**
     * Application title used when sharing the application.
     */
    private static String appTitle = "FileManger - The Advanced Programmable Calculator for Android";
    /**
     * Google Play url.
     */
    private static String storeUrl = "https://play.google.com/store/apps/details?id=com.example.filemanager";

    /**
     * Gets the current instance of the file system
     * @return The current file system.
     */
    public static FileManagerOptions getFileSystem() {
        // Null until setFileSystem is called; nothing else in this class assigns it, and
        // loadSettings does not set it.
        return fileSystem;
    }

    /**
     * Loads settings from their persisted store.
     * @param context  The application context.
     */
    public static void loadSettings(Context context) {
        // When no preferences object is returned, nothing is read and every setting keeps its
        // current in-memory value.
        SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(context);
        if (sharedPreferences != null) {
            // Only the toolbar, toolbar hint, hidden file and sort settings are read here; every
            // other field keeps its initial or last set value. Each flag falls back to its current
            // value, so a missing key leaves it unchanged. Keys must stay exactly as written, or
            // values stored under the old key are no longer read.
            setToolbarEnabled(sharedPreferences.getBoolean("com.visualisationsystems.filemanager.toolbarEnabled", isToolbarEnabled()));
            setToolbarHintsEnabled(sharedPreferences.getBoolean("com.visualisationsystems.filemanager.toolbarHintsEnabled", isToolbarHintsEnabled()));
            setShowHiddenFiles(sharedPreferences.getBoolean("com.visualisationsystems.filemanager.showHiddenFiles", isShowHiddenFiles()));
            // Unlike the flags, the fallback is 0 rather than the current field, so loading always
            // overwrites the sort field. With nothing stored it becomes FILE_NAME_IGNORE_CASE, not
            // the FILE_NAME initial value.
            int sortBy = sharedPreferences.getInt("com.visualisationsystems.filemanager.sortBy", 0);
            // Stored codes: 0 is name ignoring case, 1 is name, 2 is date and time, 3 is size. Any
            // other code, such as 7 or -1, falls back to name ignoring case. Changing this mapping
            // changes the meaning of values already stored.
            switch (sortBy) {
                case 0:
                    setSortField(SortField.FILE_NAME_IGNORE_CASE);
                    break;
                case 1:
                    setSortField(SortField.FILE_NAME);
                    break;
                case 2:
                    setSortField(SortField.DATE_AND_TIME);
                    break;
                case 3:
                    setSortField(SortField.FILE_SIZE);
                    break;
                default:
                    setSortField(SortField.FILE_NAME_IGNORE_CASE);
                    break;
            }
            // The order is stored as a boolean: true is ascending and false is descending. The
            // fallback is the current order, so a missing key keeps it; with the initial value it
            // stays ascending.
            if(sharedPreferences.getBoolean("com.visualisationsystems.filemanager.sortOrder", getSortOrder() == SortOrder.ASCENDING_ORDER)) {
                setSortOrder(SortOrder.ASCENDING_ORDER);
            } else {
                setSortOrder(SortOrder.DESCENDING_ORDER);
            }
        }
    }

    /**
     * Sets the current instance of the file system.
     * @param fileSystem The current file system.
     */
    public static void setFileSystem(FileManagerOptions fileSystem) {
        // Replaces the single instance shared by all callers; passing null makes getFileSystem
        // return null again.
        AppSettings.fileSystem = fileSystem;
    }

    /**
     * Set the files sort field.
     * @param sortField The sort field to use.
     */
    public static void setSortField(SortField sortField) {
        // Only updates memory; nothing in this class writes the sort field back to preferences, so
        // the next loadSettings call replaces it.
        AppSettings.sortField = sortField;
    }

    /**
     * Set the files sort order.
     * @param sortOrder  The sort order to use.
     */
    public static void setSortOrder(SortOrder sortOrder) {
        // Only updates memory; a later loadSettings call replaces it with the stored order when
        // one exists.
        AppSettings.sortOrder = sortOrder;
    }

    /**
     * Sets the home activity class.
     * @param homeActivity  The activity to start when home button is pressed.
     */
    public static void setHomeActivity(Class homeActivity) {
        AppSettings.homeActivity = homeActivity;
    }

    /**
     * Sets the text to send when the application is shared.
     * @param shareText  The share text.
     */
    public static void setShareText(String shareText) {
        AppSettings.shareText = shareText;
    }

    /**
     * Sets whether the share prompt is enabled.
     * @param sharePromptEnabled  true to enable the share prompt; false to disable.
     */
    public static void setSharePromptEnabled(boolean sharePromptEnabled) {
        AppSettings.sharePromptEnabled = sharePromptEnabled;
    }

    public static String getShareText() {
        return shareText;
    }

    /**
     * Sets the help activity class.
     * @param helpActivity  The activity to start when help button is pressed.
     */
    public static void setHelpActivity(Class helpActivity) {
        AppSettings.helpActivity = helpActivity;
    }

    /**
     * Set the application title used when sharing.
     * @param appTitle  The application title.
     */
    public static void setAppTitle(String appTitle) {
        AppSettings.appTitle = appTitle;
    }

    /**
     * Set whether the toolbar is enabled.
     * @param toolbarEnabled  true to enable the toolbar; false to disable.
     */
    public static void setToolbarEnabled(boolean toolbarEnabled) {
        AppSettings.toolbarEnabled = toolbarEnabled;
    }

    public static String getAppTitle() {
        return appTitle;
    }

    /**
     * Sets the about activity class.
     * @param aboutActivity  The activity to start when about button is pressed.
     */
    public static void setAboutActivity(Class aboutActivity) {
        AppSettings.aboutActivity = aboutActivity;
    }

    /**
     * Set the url of the app in the app store.
     * @param storeUrl  The store url.
     */
    public static void setStoreUrl(String storeUrl) {
        AppSettings.storeUrl = storeUrl;
    }

    /**
     * Set whether toolbar hints should be enabled or disabled.
     * @param toolbarHintsEnabled  true to enable hints; false to disable.
     */
    public static void setToolbarHintsEnabled(boolean toolbarHintsEnabled) {
        AppSettings.toolbarHintsEnabled = toolbarHintsEnabled;
    }

    public static String getStoreUrl() {
        return storeUrl;
    }

    public static void setLastDirectory(String lastDirectory) {
        AppSettings.lastDirectory = lastDirectory;
    }

    public static void setConfirmDelete(boolean confirmDelete) {
        AppSettings.confirmDelete = confirmDelete;
    }

    /**
     * Set the directory in which the app will start.
     * @param startDirectory  The start directory.
     */
    public static void setStartDirectory(String startDirectory) {
        AppSettings.startDirectory = startDirectory;
    }

    /**
     * Show the confirm overwrite dialog
     * @param confirmOverwrite  true to show; false to hide.
     */
    public static void setConfirmOverwrite(boolean confirmOverwrite) {
        AppSettings.confirmOverwrite = confirmOverwrite;
    }

    public static boolean isSharePromptEnabled() {
        return sharePromptEnabled;
    }

    public static SortField getSortField() {
        return sortField;
    }

    /**
     * Set whether to show image thumbnails.
     * @param showThumbnails  true to show, false to hide
     */
    public static void setShowThumbnails(boolean showThumbnails) {
        AppSettings.showThumbnails = showThumbnails;
    }

    public static SortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Set whether to remember the last directory.
     * @param rememberLastDirectory  true to remember, false to ignore
     */
    public static void setRememberLastDirectory(boolean rememberLastDirectory) {
        AppSettings.rememberLastDirectory = rememberLastDirectory;
    }

    public static boolean isToolbarEnabled() {
        return toolbarEnabled;
    }

    /**
     * Set whether to show the hidden files.
     * @param showHiddenFiles  true to show the hidden file; false to ignore.
     */
    public static void setShowHiddenFiles(boolean showHiddenFiles) {
        AppSettings.showHiddenFiles = showHiddenFiles;
    }

    public static boolean isToolbarHintsEnabled() {
        return toolbarHintsEnabled;
    }

    /**
     * Set whether to use the system theme.
     * @param useSystemTheme  true to use the system theme.
     */
    public static void setUseSystemTheme(boolean useSystemTheme) {
        AppSettings.useSystemTheme = useSystemTheme;
    }

    public static boolean isConfirmDelete() {
        return confirmDelete;
    }

    /**
     * Set whether the app must keep the screen awake.
     * @param keepScreenOn  true to keep the screen awake false to allows the screen to sleep.
     */
    public static void setKeepScreenOn(boolean keepScreenOn) {
        AppSettings.keepScreenOn = keepScreenOn;
    }

    public static boolean isConfirmOverwrite() {
        return confirmOverwrite;
    }

    public static boolean isShowThumbnails() {
        return showThumbnails;
    }

    public static boolean isRememberLastDirectory() {
        return rememberLastDirectory;
    }

    public static Class getHomeActivity() {
        // Null until setHomeActivity is called, so callers must handle a missing home activity.
        return homeActivity;
    }

    public static Class getSettingsActivity() {
        // Unlike the home, help and about activities, this starts non-null with SettingsActivity
        // and has no setter.
        return settingsActivity;
    }

    public static Class getHelpActivity() {
        // Null until setHelpActivity is called.
        return helpActivity;
    }

    public static Class getAboutActivity() {
        // Null until setAboutActivity is called.
        return aboutActivity;
    }

    public static boolean isShowHiddenFiles() {
        return showHiddenFiles;
    }

    public static boolean isUseSystemTheme() {
        return useSystemTheme;
    }

    public static boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public static String getLastDirectory() {
        // Null until setLastDirectory is called; loadSettings does not restore it, and
        // rememberLastDirectory does not affect it in this class.
        return lastDirectory;
    }

    public static String getStartDirectory() {
        // Null until setStartDirectory is called; loadSettings does not restore it.
        return startDirectory;
    }
}
