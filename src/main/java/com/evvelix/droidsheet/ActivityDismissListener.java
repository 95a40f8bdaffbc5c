/*
 * Click handler for a dialog button that keeps the sheet activity it was built with; its click
 * body is empty.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ActivityDismissListener implements OnClickListener {
	
	DroidSheetActivity activity;
	
	ActivityDismissListener(DroidSheetActivity activity) {
		
		super();
		
		this.activity = activity;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}

}
