/*
 * Click handler for a SheetToolbar button: it calls notifyApplication and then showSaveAsDialog on
 * the toolbar's activity, in that order.
 */
package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that opens the save-as dialog, after notifying the application.
 */
class SaveButtonClickListener implements View.OnClickListener {

    /**
     * The toolbar whose activity field gives both calls their target.
     */
    final SheetToolbar owner;

    SaveButtonClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.showSaveAsDialog();
    }
}
