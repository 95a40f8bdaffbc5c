/*
 * Holds its SheetToolbar and reaches the activity through it at each click.
 */
package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that inserts columns, after notifying the application.
 */
class InsertColumnsListener implements View.OnClickListener {

    /**
     * Its activity field is read at click time, not captured at construction.
     */
    final SheetToolbar owner;

    InsertColumnsListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        // notifyApplication runs before the action, as in every toolbar listener here.
        owner.activity.notifyApplication();
        owner.activity.insertColumns();
    }
}
