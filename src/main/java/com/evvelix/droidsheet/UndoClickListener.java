/*
 * Click handler for a toolbar button: each click calls notifyApplication and then undo on the
 * toolbar's activity, in that order.
 */
package com.evvelix.droidsheet;

import android.view.View;

/**
 * Toolbar button that undoes the sheet's last editing step, after notifying the application.
 */
class UndoClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    UndoClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.activity.undo();
    }
}
