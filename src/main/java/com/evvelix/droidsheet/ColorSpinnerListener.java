/*
 * Keeps a colour text box in step with its spinner. A palette entry writes that colour as #rrggbb
 * and locks the box. The entry just past the palette unlocks the box for typing and leaves its
 * text unchanged.
 */
package com.evvelix.droidsheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class ColorSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CellFormatDialog dialog;
    final EditText        text;
        
    ColorSpinnerListener( CellFormatDialog dialog, EditText text ) {
        this.dialog = dialog;
        this.text = text; 
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,View view,int position,long id){
        // Example: position 4 writes #ffff00; positions beyond PALETTE.length change nothing.
        if ( ( position >= 0 ) && ( position < CellFormatDialog.PALETTE.length ) ) {
            text.setText( String.format( "#%06x", CellFormatDialog.PALETTE[ position ] ) );
            text.setEnabled( false );
            text.setFocusable( false );
            text.setFocusableInTouchMode( false );
        } else if ( position == CellFormatDialog.PALETTE.length ) {
            text.setEnabled( true );
            text.setFocusable( true );
            text.setFocusableInTouchMode( true );
        }
    }

    @Override
    public void onNothingSelected( AdapterView<?> parent ){
    }    
}
