/*
 * Holds its SheetToolbar and reaches the activity through it at each click.
 */
package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that deletes columns, after notifying the application.
 */
class DeleteColumnsListener implements View.OnClickListener {

    /**
     * Its activity field is read at click time, not captured at construction.
     */
    final SheetToolbar owner;

    DeleteColumnsListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.deleteColumns();
    }
}
