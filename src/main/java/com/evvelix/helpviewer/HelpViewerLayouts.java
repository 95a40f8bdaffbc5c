package com.evvelix.helpviewer;

/**
 * Retrieves layout references from the help viewer R.java.
 */
public final class HelpViewerLayouts {

    /**
     * Public alias for the help viewer activity layout id, read from R.
     */
    public static final int helpviewer_activity = R.layout.helpviewer_activity;
}
