/*
 * Handles a toolbar button click by first calling the activity's notifyApplication method and then
 * its alignCenter method.
 */
package com.evvelix.droidsheet;

import android.view.View;

 class AlignCenterListener implements View.OnClickListener {
    final SheetToolbar toolbar;

    AlignCenterListener(SheetToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.activity.notifyApplication();
        toolbar.activity.alignCenter();
    }
}
