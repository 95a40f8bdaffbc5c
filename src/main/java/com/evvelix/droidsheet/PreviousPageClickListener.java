package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that opens the macro editor, after notifying the application.
 */
class PreviousPageClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    PreviousPageClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.openMacroEditor();
    }
}
