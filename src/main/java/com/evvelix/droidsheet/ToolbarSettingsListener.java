/*
 * Opens settings through the activity on click and, unlike most toolbar listeners, skips the
 * notifyApplication call first.
 */
package com.evvelix.droidsheet;

import android.view.View;

 class ToolbarSettingsListener implements View.OnClickListener
 {
   final SheetToolbar toolbar;

   ToolbarSettingsListener(SheetToolbar toolbar)
   {
     this.toolbar = toolbar;
   }

   @Override
   public void onClick(View view)
   {
     this.toolbar.activity.openSettings();
   }
 }
