/*
 * The one point through which the sheet screen reaches the open document, the display and size
 * settings, the locale and the running state of a macro.
 */
package com.evvelix.droidsheet;

import com.evvelix.droidsheet.cell.Sheet;

import java.util.Locale;

/**
 * What the sheet screen, the macro editor and the formulas ask of the application: the open
 * sheet, the settings, and whether a macro is running.
 */
public interface DroidSheetApplication {

    /**
     * Paired with setDocument, which replaces the open sheet that later getDocument calls return.
     */
    Sheet getDocument();

    void setDocument(Sheet sheet);

    boolean isAutoFormat();

    boolean isAutoBackup();

    int getDefaultFontSize();

    int getDefaultColumnWidth();

    int getDefaultRowHeight();

    int getMaxRows();

    int getMaxColumns();

    int getBackgroundColor();

    int getTextColor();

    int getCommentColor();

    int getKeywordColor();

    int getStringColor();

    Locale getLocale();

    String getLocaleSetting();

    /** A short buzz, given on each toolbar press. */
    void vibrate();

    /**
     * Returns a raw Class for the given object, hence the rawtypes suppression.
     */
    @SuppressWarnings("rawtypes")
    Class getHelpActivityClass(Object obj);

    /** True while the sheet screen runs a macro. */
    boolean isMacroRunning();
}
