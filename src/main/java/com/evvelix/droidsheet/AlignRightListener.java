/*
 * Handles a toolbar button click by first calling the activity's notifyApplication method and then
 * its alignRight method.
 */
package com.evvelix.droidsheet;

import android.view.View;

 class AlignRightListener implements View.OnClickListener
 {
   final SheetToolbar toolbar;

   AlignRightListener(SheetToolbar toolbar)
   {
     this.toolbar = toolbar;
   }

   @Override
   public void onClick(View view)
   {
     this.toolbar.activity.notifyApplication();
     this.toolbar.activity.alignRight();
   }
 }
