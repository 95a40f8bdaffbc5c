/*
 * Holds its SheetToolbar and reaches the activity through it at each click.
 */
package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that copies the selected cells, after notifying the application.
 */
class CopyCellsClickListener implements View.OnClickListener {

    /**
     * Its activity field is read at click time, not captured at construction.
     */
    final SheetToolbar owner;

    CopyCellsClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.copyCells();
    }
}
