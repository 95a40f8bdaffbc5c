/*
 * Declares what the application supplies to the library screens. Given the caller, it returns the
 * activity classes to open for settings and help, and it gives five int colours for showing macro
 * text.
 */
package com.evvelix.app.config;

/**
 * What the library screens ask of the application: its settings and help screens and the colours
 * of the macro text.
 */
public interface AppConfig {

    @SuppressWarnings("rawtypes")
    Class getSettingsActivityClass(Object caller);

    @SuppressWarnings("rawtypes")
    Class getHelpActivityClass(Object caller);

    int getBackgroundColor();

    int getTextColor();

    int getCommentColor();

    int getKeywordColor();

    int getStringColor();
}
