/*
 * The run condition the interpreter polls during a macro. On the first poll it posts
 * ShowRunningDialog to the UI thread and sets the activity flag so that later polls skip that
 * step. Every poll logs and returns activity.running, which StopMacroListener and MacroRunner's
 * finally block set to false.
 */
package com.evvelix.droidsheet;

import com.evvelix.runtime.RunCondition;
import com.evvelix.util.DebugLog;

class RunningCheck implements RunCondition {
	
	MacroRunner runner;
	
	RunningCheck(MacroRunner runner) {
		
		super();
		
		this.runner = runner;
		
	}

	public boolean shouldContinue() {
		
		// Show the stop dialog the first time the interpreter polls.
		if (runner.activity.runningDialogShown == false) {
			
			runner.activity.runOnUiThread(new ShowRunningDialog(this));
			runner.activity.runningDialogShown = true;
			
		}
		
		// Logged on every poll, so a long macro produces one log line per check.
		DebugLog.log(runner.activity.logTag, "*** isRunning=" + runner.activity.running);
		
		return runner.activity.running;
		
	}

}
