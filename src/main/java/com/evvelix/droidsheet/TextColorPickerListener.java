/*
 * Opens a dialog for picking a text color when the toolbar button is clicked. It builds a
 * horizontal layout that holds one ColorPickerView. The same picker instance is handed to the OK
 * listener, which reads its color and applies it.
 */
package com.evvelix.droidsheet;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

 class TextColorPickerListener implements View.OnClickListener
 {
   final SheetToolbar toolbar;

   TextColorPickerListener(SheetToolbar toolbar)
   {
     this.toolbar = toolbar;
   }

   @Override
   public void onClick(View view)
   {
     this.toolbar.activity.notifyApplication();

     AlertDialog.Builder builder = new AlertDialog.Builder(this.toolbar.activity);

     LinearLayout layout = new LinearLayout(this.toolbar.activity);
     layout.setOrientation(LinearLayout.HORIZONTAL);

     // The picker fills the dialog layout in both directions, and the 0.5 weight is its share of
     // the row.
     LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5F);

     // The OK listener needs this exact instance; a new picker would not hold the user's choice.
     final ColorPickerView picker = new ColorPickerView(this.toolbar.activity);
     picker.setLayoutParams(layoutParams);

     layout.addView(picker);

     builder.setView(layout);
     builder.setPositiveButton(android.R.string.ok, new TextColorConfirmListener(this, picker));

     // Cancel only closes the dialog, so no color reaches the activity.
     builder.setNegativeButton(android.R.string.cancel, new TextColorCancelListener(this));

     builder.show();
   }
 }
