/*
 * Negative button of the cell color dialog; its onClick is empty, so cancelling applies no color
 * to any cell.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

 class CellColorCancelListener implements DialogInterface.OnClickListener
 {
   final CellColorPickerListener listener;

   CellColorCancelListener(CellColorPickerListener listener)
   {
     this.listener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
   }
 }
