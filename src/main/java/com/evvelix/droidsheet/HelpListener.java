/*
 * Handles a toolbar button click by first calling the activity's notifyApplication method and then
 * its openHelp method.
 */
package com.evvelix.droidsheet;

import android.view.View;

 class HelpListener implements View.OnClickListener
 {
   final SheetToolbar toolbar;

   HelpListener(SheetToolbar toolbar)
   {
     this.toolbar = toolbar;
   }

   @Override
   public void onClick(View view)
   {
     this.toolbar.activity.notifyApplication();
     this.toolbar.activity.openHelp();
   }
 }
