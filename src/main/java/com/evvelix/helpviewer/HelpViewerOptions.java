package com.evvelix.helpviewer;

/**
 * What the application tells the help viewer.
 */
public interface HelpViewerOptions {

    /**
     * Tells whether help is still waiting to be shown, and clears that.
     */
    boolean consumeHelpPending();

    /**
     * The address of the help page.
     */
    String getHelpUrl();
}
