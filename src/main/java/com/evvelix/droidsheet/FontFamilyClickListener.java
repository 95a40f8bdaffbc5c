/*
 * Opens a list dialog of three font family names from resources when the toolbar button is tapped.
 * FontFamilyItemListener maps the chosen row back to a family by position only, so the order of
 * this array must match its checks.
 */
package com.evvelix.droidsheet;

import android.app.AlertDialog;
import android.view.View;

class FontFamilyClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    FontFamilyClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        String[ ] fontFamilyNames = new String[ ]{
                owner.resources.getString( R.string.sans_serif ),
                owner.resources.getString( R.string.serif ),
                owner.resources.getString( R.string.monospace )
        };
        AlertDialog.Builder fontFamilyDialog = new AlertDialog.Builder( owner.activity );
        fontFamilyDialog.setItems( fontFamilyNames, new FontFamilyItemListener( this ) );
        fontFamilyDialog.show();
    }
}
