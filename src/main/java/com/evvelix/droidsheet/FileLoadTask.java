/*
 * Loads a file into the activity's sheet on a background thread. onPreExecute shows dialog 1, and
 * doInBackground calls loadFile, which asks the given format to fill activity.sheet. onPostExecute
 * passes the Boolean to onLoadResult, which removes dialog 1. On failure it also marks the sheet
 * not loaded and shows an error alert whose OK button closes the activity.
 */
package com.evvelix.droidsheet;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.File;

class FileLoadTask extends AsyncTask {
	
	DroidSheetActivity activity;
	
	File file;
	com.evvelix.droidsheet.cell.FileFormat loader;
	
	FileLoadTask(DroidSheetActivity activity, File file, com.evvelix.droidsheet.cell.FileFormat loader) {
		
		super();
		
		this.activity = activity;
		this.file = file;
		this.loader = loader;
	}

	// Returns true when the file could not be loaded.
	protected Boolean loadFile(Object... params) {
		
		// Starts as failure, so a null file is reported as a load error without calling the
		// format.
		Boolean result = true;
		
		if (file != null) {
			
			// The format returns true on success, which this method inverts; the Boolean is never
			// null, so unboxing it later is safe.
			if (loader.load(file, activity.sheet))
				result = false;
			
		}
		
		return result;
		
	}

	protected void onLoadResult(Boolean result) {
		
		// Dialog 1 is removed on both outcomes, closing the progress dialog opened in
		// onPreExecute.
		activity.removeDialog(1);
		
		if (result) {
			
			// A sheet that failed to load is not saved over its file when the screen closes.
			activity.sheet.setLoaded(false);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			
			builder.setTitle(R.string.error_loading_file);
			
			builder.setPositiveButton(android.R.string.ok, new FileLoadErrorFinishListener(this));
			
			builder.show();
			
			
		}
		
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadFile(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		onLoadResult((Boolean) result);
		
	}

	@Override
	protected void onPreExecute() {
		
		activity.showDialog(1);
		
	}

}
