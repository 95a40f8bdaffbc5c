/*
 * Runs on the UI thread when the interpreter first polls. It builds a macro-running alert whose
 * stop button is wired to StopMacroListener, and keeps it in activity.dialog so that
 * DismissRunningDialog can close it.
 */
package com.evvelix.droidsheet;

import android.app.AlertDialog;

class ShowRunningDialog implements Runnable {
	
	RunningCheck check;
	
	ShowRunningDialog(RunningCheck check) {
		
		super();
		
		this.check = check;
		
	}

	public void run() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(check.runner.activity.context);
		
		builder.setTitle(R.string.macro_running);
		builder.setNegativeButton(R.string.stop_macro, new StopMacroListener(this));
		
		check.runner.activity.dialog = builder.create();
		check.runner.activity.dialog.show();
		
	}

}
