/*
 * Handles a toolbar button click by first calling the activity's notifyApplication method and then
 * its insertRows method.
 */
package com.evvelix.droidsheet;

import android.view.View;

 class InsertRowsListener implements View.OnClickListener
 {
   final SheetToolbar toolbar;

   InsertRowsListener(SheetToolbar toolbar)
   {
     this.toolbar = toolbar;
   }

   @Override
   public void onClick(View view)
   {
     this.toolbar.activity.notifyApplication();
     this.toolbar.activity.insertRows();
   }
 }
