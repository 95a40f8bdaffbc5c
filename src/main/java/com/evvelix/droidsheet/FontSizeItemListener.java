/*
 * The size array comes from the dialog that created the listener and is indexed by the tapped row;
 * a row outside the array is ignored rather than applied.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

/**
 * Passes the chosen entry of a size table to setCellFontSize.
 */
class FontSizeItemListener implements DialogInterface.OnClickListener {

    final FontSizeClickListener owner;
    final float[ ] sizes;

    FontSizeItemListener( FontSizeClickListener owner, float[ ] sizes ) {
        this.owner = owner;
        this.sizes = sizes;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        if ( ( which >= 0 ) && ( which < sizes.length ) ) {
            owner.owner.activity.setCellFontSize( sizes[ which ] );
        }
    }
}
