/*
 * Shows a list of font sizes when the toolbar button is tapped. It hands FontSizeItemListener a
 * parallel float array, so the row position alone picks the size applied to the cell.
 */
package com.evvelix.droidsheet;

import android.app.AlertDialog;
import android.view.View;

class FontSizeClickListener implements View.OnClickListener {

    final SheetToolbar owner;

    FontSizeClickListener( SheetToolbar owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.activity.notifyApplication();
        String[ ] fontSizes = new String[ ]{ "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "18",
                "24",
                "36",
                "48",
                "64",
                "72",
                "96" };
        AlertDialog.Builder fontSizeDialog = new AlertDialog.Builder( owner.activity );
        // The labels and the float array must keep the same length and order, since only the row
        // index passes between them; for example, row 6 is shown as 18 and applies 18.0f.
        fontSizeDialog.setItems( fontSizes, new FontSizeItemListener( this,
                new float[ ]{ 9.0f, 10.0f, 11.0f, 12.0f, 13.0f, 14.0f, 18.0f, 24.0f, 36.0f,
                        48.0f, 64.0f, 72.0f, 96.0f } ) );
        fontSizeDialog.show();
    }
}
