/*
 * Static holder for the options, null until setOptions runs. HelpViewerActivity reads the help URL
 * from it in onCreate, so the options must be set before that activity starts.
 */
package com.evvelix.helpviewer;

/**
 * Holds the help viewer options the application sets.
 */
public final class HelpViewer {

    /**
     * The options set by the application.
     */
    private static HelpViewerOptions options = null;

    public static void setOptions(HelpViewerOptions options) {
        HelpViewer.options = options;
    }

    public static HelpViewerOptions getOptions() {
        return options;
    }
}
