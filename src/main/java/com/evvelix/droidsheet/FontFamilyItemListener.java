/*
 * Applies the family picked in FontFamilyClickListener's dialog by row position: row 0 is sans
 * serif, row 1 is serif, and any other row is monospace.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.FontFamily;

class FontFamilyItemListener implements DialogInterface.OnClickListener {

    final FontFamilyClickListener parent;

    FontFamilyItemListener( FontFamilyClickListener parent ) {
        this.parent = parent;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        if ( which == 0 ) {
            parent.owner.activity.setCellTypeface( FontFamily.SANS_SERIF );
        } else if ( which == 1 ) {
            parent.owner.activity.setCellTypeface( FontFamily.SERIF );
        } else {
            parent.owner.activity.setCellTypeface( FontFamily.MONOSPACE );
        }
    }
}
