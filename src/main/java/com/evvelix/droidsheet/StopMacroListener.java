/*
 * Stop button handler that clears activity.running, so RunningCheck returns false to the
 * interpreter at its next poll.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class StopMacroListener implements OnClickListener {
	
	ShowRunningDialog showDialog;
	
	StopMacroListener(ShowRunningDialog showDialog) {
		
		super();
		
		this.showDialog = showDialog;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		
		showDialog.check.runner.activity.running = false;
		
	}
	
}
