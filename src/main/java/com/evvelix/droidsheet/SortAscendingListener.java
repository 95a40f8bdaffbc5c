/*
 * Handles a toolbar click by calling notifyApplication and then the activity's inspectSelection
 * method. The toolbar wires it only when showSort is true.
 */
package com.evvelix.droidsheet;

import android.view.View;

 class SortAscendingListener implements View.OnClickListener
 {
   final SheetToolbar toolbar;

   SortAscendingListener(SheetToolbar toolbar)
   {
     this.toolbar = toolbar;
   }

   @Override
   public void onClick(View view)
   {
     this.toolbar.activity.notifyApplication();
     this.toolbar.activity.inspectSelection();
   }
 }
