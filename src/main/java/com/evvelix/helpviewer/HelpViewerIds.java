/*
 * Republishes the help viewer's view ids from its R class as public int constants, one per id.
 */
package com.evvelix.helpviewer;

/**
 * Retrieves id references from the help viewer R.java.
 */
public final class HelpViewerIds {

    /**
     * Each value is copied from R.id when this class initializes.
     */
    public static final int container = R.id.container;
    public static final int goBack = R.id.goBack;
    public static final int goForward = R.id.goForward;
    public static final int linearLayout = R.id.linearLayout;
    public static final int zoomIn = R.id.zoomIn;
    public static final int zoomOut = R.id.zoomOut;
}
