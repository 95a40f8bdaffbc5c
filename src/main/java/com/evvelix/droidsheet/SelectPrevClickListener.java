package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that refreshes the sheet view, after notifying the application.
 */
class SelectPrevClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    SelectPrevClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.redo();
    }
}
