/*
 * Runs on the UI thread after a macro ends. It shows the collected output in a scrollable alert
 * with an OK button, then drops the activity's output reference.
 */
package com.evvelix.droidsheet;

import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

class ShowOutputDialog implements Runnable {
	
	MacroRunner runner;
	
	ShowOutputDialog(MacroRunner runner) {
		
		super();
		
		this.runner = runner;
		
	}

	public void run() {
		
		TextView textView = new TextView(runner.activity.context);
		textView.setText(runner.activity.output);
		
		ScrollView scrollView = new ScrollView(runner.activity.context);
		scrollView.addView(textView);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(runner.activity.context);
		
		builder.setTitle(R.string.macro_output);
		builder.setView(scrollView);
		
		builder.setPositiveButton(android.R.string.ok, new OutputDialogDismissListener(this));
		
		builder.show();
		
		// MacroRunner appends to activity.output, so it must hold a new object before another run
		// reports anything.
		runner.activity.output = null;
		
	}

}
