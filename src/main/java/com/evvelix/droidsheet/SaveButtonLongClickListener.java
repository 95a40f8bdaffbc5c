/*
 * Long-press handler for a toolbar button: it calls notifyApplication on the toolbar's activity
 * and then saveFile(false), reaching the activity through the SheetToolbar it holds.
 */
package com.evvelix.droidsheet;

import android.view.View;

/**
 * Long press saves the file, passing false to saveFile.
 */
class SaveButtonLongClickListener implements View.OnLongClickListener {

    final SheetToolbar owner;

    SaveButtonLongClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick( View arg0 ) {
        owner.activity.notifyApplication();
        owner.activity.saveFile( false );
        // Returning true consumes the long press so no normal click follows.
        return true;
    }
}
