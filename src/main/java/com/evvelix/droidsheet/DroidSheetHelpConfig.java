package com.evvelix.droidsheet;

import com.evvelix.helpviewer.HelpViewerOptions;

/**
 * Gives the help viewer its start page, a bundled asset. It also tracks a one-shot flag that says
 * help should be shown.
 */
class DroidSheetHelpConfig implements HelpViewerOptions {
    final DroidSheetApp app;
    private boolean helpPending;

    DroidSheetHelpConfig(DroidSheetApp app) {
        this.app = app;
        // Starts pending, so the first consumeHelpPending call returns true.
        this.helpPending = true;        
    }

    /**
     * Reads and clears the flag in one step, so only the first call after construction returns
     * true.
     */
    @Override
    public boolean consumeHelpPending() {
        boolean isPending = this.helpPending;
        this.helpPending = false;
        return isPending;
    }

    @Override
    public String getHelpUrl() {
        return "file:///android_asset/help/index.html";
    }
}
