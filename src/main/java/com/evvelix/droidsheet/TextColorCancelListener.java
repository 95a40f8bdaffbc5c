/*
 * Negative button of the text color dialog; its onClick is empty, so cancelling leaves the text
 * color unchanged.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

 class TextColorCancelListener implements DialogInterface.OnClickListener
 {
   final TextColorPickerListener listener;

   TextColorCancelListener(TextColorPickerListener listener)
   {
     this.listener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
   }
 }
