package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that pastes cells, after notifying the application.
 */
class ToggleBClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    ToggleBClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.pasteCells();
    }
}
