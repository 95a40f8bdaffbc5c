package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that runs the macros, after notifying the application.
 */
class RefreshViewClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    RefreshViewClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.runMacros();
    }
}
