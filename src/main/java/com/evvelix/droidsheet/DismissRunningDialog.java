/*
 * Runs on the UI thread after a macro finishes. It closes the activity's running dialog if one
 * exists, then clears the reference.
 */
package com.evvelix.droidsheet;

class DismissRunningDialog implements Runnable {
	
	MacroRunner runner;
	
	DismissRunningDialog(MacroRunner runner) {
		
		super();
		
		this.runner = runner;
		
	}

	public void run() {
		
		if (runner.activity.dialog != null)
			runner.activity.dialog.dismiss();
		runner.activity.dialog = null;
		
	}

}
