/*
 * Each tap lowers the toolbar's shared zoom by 0.1, then applies and saves it the same way
 * ZoomInClickListener does.
 */
package com.evvelix.droidsheet;

import android.content.SharedPreferences;
import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    ZoomOutClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        // The check skips the step only when zoom is already at or below 0.1; from 0.15, one tap
        // still leaves 0.05.
        if ( owner.zoom > 0.1f ) {
            owner.zoom -= 0.1f;
            owner.activity.setZoom( owner.zoom, owner.zoom );
            SharedPreferences.Editor ed = owner.prefs.edit();
            if ( ed != null ) {
                ed.putFloat( "com.visualisationsystems.droidsheet.sheetZoom", owner.zoom );
                ed.commit();
            }
        }
    }
}
