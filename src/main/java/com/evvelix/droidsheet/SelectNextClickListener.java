package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that recalculates the sheet, after notifying the application.
 */
class SelectNextClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    SelectNextClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.undo();
    }
}
