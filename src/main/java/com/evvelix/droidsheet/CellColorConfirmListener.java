/*
 * Positive button of the cell color dialog: it reads the color from the same picker shown in the
 * dialog at the moment OK is pressed. It then passes that color to the activity's setCellBgColor
 * method.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

 class CellColorConfirmListener implements DialogInterface.OnClickListener
 {
   final CellColorPickerListener listener;
   final ColorPickerView picker;

   CellColorConfirmListener(CellColorPickerListener listener, ColorPickerView picker)
   {
     this.listener = listener;
     this.picker = picker;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
     int cellColor = this.picker.getRGB();

     this.listener.toolbar.activity.setCellBgColor(cellColor);
   }
 }
