/*
 * Handles a toolbar button click by first calling the activity's notifyApplication method and then
 * its toggleBold method.
 */
package com.evvelix.droidsheet;

import android.view.View;

 class BoldListener implements View.OnClickListener
 {
   final SheetToolbar toolbar;

   BoldListener(SheetToolbar toolbar)
   {
     this.toolbar = toolbar;
   }

   @Override
   public void onClick(View view)
   {
     this.toolbar.activity.notifyApplication();
     this.toolbar.activity.toggleBold();
   }
 }
