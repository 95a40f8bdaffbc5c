/*
 * Runs a compiled macro and reports how it ended. Before execute, it installs a RunningCheck that
 * the interpreter polls; that check shows the stop dialog and returns activity.running. Each
 * EvalException, UserError or other Throwable is formatted into activity.output. The finally block
 * clears running and posts DismissRunningDialog, and if any output was collected, ShowOutputDialog
 * is posted after it.
 */
package com.evvelix.droidsheet;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.runtime.MacroEntryPoint;
import com.evvelix.runtime.MacroRuntime;
import com.evvelix.runtime.UserError;

class MacroRunner implements Runnable {
	
	DroidSheetActivity activity;
	MacroEntryPoint interpreter;
	
	MacroRunner(DroidSheetActivity activity, MacroEntryPoint interpreter) {
		
		super();
		
		this.activity = activity;
		this.interpreter = interpreter;
		
	}

	public void run() {
		
		// This is installed before execute so that the interpreter's polls reach this run's check.
		// The stop dialog and the Stop button both depend on it.
		MacroRuntime.setRunCondition(new RunningCheck(this));
		
		try {
			interpreter.execute();
		}
		catch (EvalException err) {

			String sourceName = err.getFileName();
			int line = err.getLine();
			
			BreakKind breakKind = err.getKind();
			String message = err.getDetail();
			
			switch (breakKind) {
				case Break: {
					activity.output.append("*** BREAK ***");
					if (sourceName != null)
						activity.output.append(String.format(" in file %s", sourceName));
					if (line > 0)
						activity.output.append(String.format(" at line %d", line));
					activity.output.append("\n");
					break;
				}
				default: {
					activity.output.append(String.format("%s>", breakKind.name()));
					if (message != null)
						activity.output.append(String.format(" %s", message));
					if (sourceName != null)
						activity.output.append(String.format(" in file %s", sourceName));
					if (line > 0)
						activity.output.append(String.format(" at line %d", line));
					activity.output.append("\n");
					break;
				}
			}
			
		}
		
		catch (UserError err) {
			
			String sourceName = err.getFileName();
			int line = err.getLine();
			
			String message = err.getMessage();
			
			// Same layout as the non-break case, always starting with "UserError>"; the stack
			// trace also goes to standard error.
			activity.output.append("UserError>");
			
			if (message != null)
				activity.output.append(String.format(" %s", message));
			if (sourceName != null)
				activity.output.append(String.format(" in file %s", sourceName));
			if (line > 0)
				activity.output.append(String.format(" at line %d", line));
			
			activity.output.append("\n");
			
			err.printStackTrace();
			
		}
		
		catch (Throwable th) {
			
			// Class.toString gives text like "class java.lang.IllegalStateException", and cutting
			// after the last dot leaves "IllegalStateException". A class with no package has no
			// dot, so it stays as "class Name".
			String className = th.getClass().toString();
			
			if (className != null) {
				
				int index = className.lastIndexOf(".");
				
				if (index >= 0)
					className = className.substring(index + 1);
				
				activity.output.append(String.format("Error> %s\n", className));
				
			}
			
			String message = th.getMessage();
			
			if (message != null)
				activity.output.append(String.format("%s\n", message));
			
			th.printStackTrace();
			
		}	
		
		finally {
			
			// Posted from finally, so the running dialog closes even when the macro throws.
			// It follows the running dialog's own post, so that dialog is up by then; the run is over.
			activity.running = false;
			activity.runOnUiThread(new DismissRunningDialog(this));
			
		}
		
		// This runs after the finally block, so the output dialog is posted after the dismiss and
		// the two run on the UI thread in that order.
		if (activity.output.length() > 0) {
			
			activity.runOnUiThread(new ShowOutputDialog(this));
			
		}
		
	}
	

}
