package com.evvelix.helpviewer;

/**
 * Retrieves drawables from the help viewer R.java.
 */
public final class HelpViewerDrawables {

    /**
     * Public aliases for the help viewer drawable ids, read from R.
     */
    public static final int back = R.drawable.back;
    public static final int forward = R.drawable.forward;
    public static final int zoom_in = R.drawable.zoom_in;
    public static final int zoom_out = R.drawable.zoom_out;
}
