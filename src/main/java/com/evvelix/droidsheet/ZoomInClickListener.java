/*
 * Each tap raises the toolbar's shared zoom by 0.1, applies it to both axes and saves it in
 * preferences so the level persists. The code sets no upper limit.
 */
package com.evvelix.droidsheet;

import android.content.SharedPreferences;
import android.view.View;

class ZoomInClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    ZoomInClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        owner.zoom += 0.1f;
        owner.activity.setZoom( owner.zoom, owner.zoom );
        SharedPreferences.Editor ed = owner.prefs.edit();
        if ( ed != null ) {
            ed.putFloat( "com.visualisationsystems.droidsheet.sheetZoom", owner.zoom );
            ed.commit();
        }
    }
}
