/*
 * Dialog button handler that keeps the sheet activity it was given; its click body is empty.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class IgnoreClickListener implements OnClickListener {
	
	DroidSheetActivity activity;
	
	IgnoreClickListener(DroidSheetActivity activity) {
		
		super();
		
		this.activity = activity;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}

}
