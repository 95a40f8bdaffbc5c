/*
 * Macro editor screen on top of MacroBase. It supplies a BuiltinRegistry as the compiler for each
 * source stream, fixes the output, silence and line settings, and asks the application whether a
 * macro is running. onCreate must capture the application before the base setup runs so that later
 * calls can use it. A successful compile is reported in an alert whose OK button goes to
 * MacroCompileOkListener bound to this fragment.
 */
package com.evvelix.droidsheet;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.evvelix.compiler.CompileError;
import com.evvelix.macro.MacroCompiler;
import com.evvelix.macro.ui.MacroBase;

import java.io.InputStream;

/**
 * Macro screen that compiles macros and reports a successful compile in a dialog.
 */
public class MacroEditorFragment extends MacroBase {

    private final String             className = this.getClass().getName();
    /**
     * Stays null unless onCreate finds a DroidSheetApplication; isRunning reads it.
     */
    private DroidSheetApplication    app;

    @Override
    public int getMaxLines() {
        return -1;
    }

    @Override
    public MacroCompiler createCompiler( InputStream is ) {
        // Each compile gets a fresh BuiltinRegistry read from the given stream.
        return new BuiltinRegistry( is );
    }

    /**
     * Messages passed here are dropped.
     */
    @Override
    public void onMessage( String msg ) {
    }

    @Override
    public boolean isRunning() {
        return app.isMacroRunning();
    }

    /**
     * Output is always on and isSilent always false for this screen.
     */
    @Override
    public boolean isOutputEnabled() {
        return true;
    }

    @Override
    public boolean isSilent() {
        return false;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // app is set only when the application is a DroidSheetApplication, and before the base
        // class setup runs.
        Application application = activity.getApplication();
        if ( ( application != null ) && ( application instanceof DroidSheetApplication ) ) {
            app = (DroidSheetApplication)application;
        }
        super.onCreate( savedInstanceState );
    }

    /**
     * The dialog is tied to the activity the fragment runs in; the errors argument does not change
     * its text.
     */
    @Override
    public void showCompileSuccess( CompileError errors ) {
        AlertDialog.Builder diagBuilder = new AlertDialog.Builder( activity );
        diagBuilder.setTitle( "Macro(s) Compiled" );
        diagBuilder.setMessage( "No errors were found compiling the Macro(s)" );
        diagBuilder.setPositiveButton( android.R.string.ok, new MacroCompileOkListener( this ) );
        diagBuilder.show();
    }
}
