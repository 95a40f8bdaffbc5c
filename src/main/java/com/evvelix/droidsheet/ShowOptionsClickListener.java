package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that opens the column width dialog, after notifying the application.
 */
class ShowOptionsClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    ShowOptionsClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.showColumnWidthDialog();
    }
}
