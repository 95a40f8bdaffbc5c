/*
 * Handles a toolbar button click by first calling the activity's notifyApplication method and then
 * its toggleUnderline method.
 */
package com.evvelix.droidsheet;

import android.view.View;

 class UnderlineListener implements View.OnClickListener
 {
   final SheetToolbar toolbar;

   UnderlineListener(SheetToolbar toolbar)
   {
     this.toolbar = toolbar;
   }

   @Override
   public void onClick(View view)
   {
     this.toolbar.activity.notifyApplication();
     this.toolbar.activity.toggleUnderline();
   }
 }
