/*
 * Positive button of the text color dialog: it reads the color from the same picker shown in the
 * dialog at the moment OK is pressed. It then passes that color to the activity's setCellFgColor
 * method.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

 class TextColorConfirmListener implements DialogInterface.OnClickListener
 {
   final TextColorPickerListener listener;
   final ColorPickerView picker;

   TextColorConfirmListener(TextColorPickerListener listener, ColorPickerView picker)
   {
     this.listener = listener;
     this.picker = picker;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
     int textColor = this.picker.getRGB();

     this.listener.toolbar.activity.setCellFgColor(textColor);
   }
 }
