package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that deletes columns, after notifying the application.
 */
class ReflowClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    ReflowClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.deleteColumns();
    }
}
