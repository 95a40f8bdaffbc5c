/*
 * Hosts a MacroEditorFragment that edits the macro source of the sheet shared through the
 * application. onCreate reads the "macros" extra and an optional file URI, sets up the action bar,
 * and attaches the fragment at once. Each onResume applies the current colours and loads the text
 * through loadMacro, and each onPause writes it back through saveMacro. Menu choices are forwarded
 * to the fragment, and onPrepareOptionsMenu shows the error-navigation items only when the
 * fragment reports errors. onResume, onPause and the menu handlers use the fragment without a null
 * check, so they rely on onCreate having created it.
 */
package com.evvelix.droidsheet;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evvelix.app.config.AppConfig;
import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.util.DebugLog;

import java.io.File;

//*** EditorActivity ***
public class EditorActivity extends Activity
{
    //*** Fields ***
    private final String logTag;

    /**
     * This field is set in onCreate only when the application implements DroidSheetApplication. It
     * supplies the shared sheet and the editor colours.
     */
    private DroidSheetApplication macroProvider;

    private AppConfig appConfig;

    /**
     * Both the file and its name come from the path of the intent's data URI and are null when the
     * intent carries no URI.
     */
    private File file;

    private String fileName;

    /**
     * Holds the text from the "macros" extra at first, then the last text saved here. It is used
     * when no document exists.
     */
    private String macros;

    private ActionBar actionBar;

    private FragmentManager fragmentManager;

    /**
     * The fragment is created only when the layout contains linearLayout.
     */
    private MacroEditorFragment editorFragment;

    //*** Constructor ***
    /**
     * Instantiates a new editor activity.
     */
    public EditorActivity()
    {
        super();
        
        // getClass() gives the runtime class, so a subclass logs under its own name.
        logTag = getClass().getName();
    }
    
    //*** Methods ***
    /**
     * Load macro.
     */
    public void loadMacro()
    {
        String macro = macros;
        
        final Sheet sheet = macroProvider.getDocument();
        // Whenever a document exists, its text replaces the held copy, even when that text is
        // empty.
        if (sheet != null)
        {
            macro = sheet.getMacros();
        }
        if (macro == null || macro.length() == 0)
        {
            // With no document the text last saved here, or else the one the sheet passed, is
            // shown. When that or the document's macro is empty, a sample is shown: it stores
            // "Hello" in cell 1,1 and then "Hello World" in cell 2,1.
            macro = "SUB Macro1\n"
                + "\tDIM S AS STRING\n"
                + "\tS = \"Hello\"\n"
                + "\tCALL SetCellValue(1, 1, S)\n"
                + "\tCALL SetCellValue(2, 1, STRING(GetCellValue(1, 1))"
                + " + \" World\")\n"
                + "END SUB";
        }
        if (macro != null)
        {
            editorFragment.setSource(macro);
        }
    }
    
    
    /**
     * Save macro.
     */
    public void saveMacro()
    {
        // A null source is not written, and with no current document the edit is kept only in
        // this screen.
        final String macro = editorFragment.getSource();
        if (macro != null)
        {
            // The held copy is updated first, so a later loadMacro without a document shows this
            // edit rather than the original extra.
            macros = macro;
            final Sheet sheet = macroProvider.getDocument();
            if (sheet != null)
            {
                // Writes into the shared sheet, so later getDocument callers see the edited
                // macros.
                sheet.setMacros(macro);
            }
        }
    }
    
    
    //*** Overriden Methods ***
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        final Application application = getApplication();
        if (application != null)
        {
            // Each cast is guarded by instanceof, so a different application type leaves the field
            // null instead of throwing.
            if (application instanceof AppConfig)
            {
                appConfig = (AppConfig) application;
            }
            if (application instanceof DroidSheetApplication)
            {
                macroProvider = (DroidSheetApplication) application;
            }
        }
        
        final Intent intent = getIntent();
        if (intent != null)
        {
            // Get Macros
            macros = intent.getStringExtra("macros");
        }
        else
        {
            DebugLog.debug(logTag, "No Intent");
            macros = null;
        }
        
        if (intent != null)
        {
            final Uri uri = intent.getData();
            if (uri != null)
            {
                fileName = uri.getPath();
                file = new File(fileName);
                DebugLog.debug(logTag, "mFileName=" + fileName);
            }
            else
            {
                DebugLog.debug(logTag, "No URI Data");
                fileName = null;
                file = null;
            }
        }
        else
        {
            DebugLog.debug(logTag, "No Intent");
            fileName = null;
            file = null;
        }
        
        actionBar = getActionBar();
        fragmentManager = getFragmentManager();
        
        // Show Logo in Action Bar
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        // The layout must provide both linearLayout and container for the fragment to be added.
        setContentView(R.layout.editor_activity);
        
        final LinearLayout linearLayout = (LinearLayout) findViewById(
            R.id.linearLayout);
        if (linearLayout != null)
        {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            
            // Add MacroEditorFragment
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            editorFragment = new MacroEditorFragment();
            ft.replace(R.id.container, editorFragment).commit();
            // executePendingTransactions runs the commit now, so the fragment is attached before
            // onResume passes it colours and text.
            fragmentManager.executePendingTransactions();
        }
        else
        {
            DebugLog.error(logTag, "****** HelpViewerActivity> "
                + "LinearLayout missing ******");
        }
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.editor_menu, menu);
        return true;
    }
    
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean handled = true;
        final int menuItem = item.getItemId();
        if (item.getItemId() == android.R.id.home)
        {
            // Home closes the screen; onPause then saves the macro.
            finish();
        }
        else if (menuItem == R.id.compile)
        {
            // Compile
            editorFragment.compile();
            // invalidateOptionsMenu reruns onPrepareOptionsMenu, so the error items reflect the
            // new compile result.
            invalidateOptionsMenu();
            // Compile, undo and redo return false after acting, while the other handled items
            // return true.
            handled = false;
        }
        else if (menuItem == R.id.undo)
        {
            // Undo
            editorFragment.undo();
            handled = false;
        }
        else if (menuItem == R.id.redo)
        {
            // Redo
            editorFragment.redo();
            handled = false;
        }
        else if (menuItem == R.id.zoomIn)
        {
            // Enlarge
            editorFragment.zoomIn();
        }
        else if (menuItem == R.id.zoomOut)
        {
            // Reduce
            editorFragment.zoomOut();
        }
        else if (menuItem == R.id.gotoLine)
        {
            // Goto
            editorFragment.gotoLine();
        }
        else if (menuItem == R.id.nextError)
        {
            // Next Error
            editorFragment.nextError();
            invalidateOptionsMenu();
        }
        else if (menuItem == R.id.prevError)
        {
            // Prev Error
            editorFragment.prevError();
            invalidateOptionsMenu();
        }
        else if (menuItem == R.id.settings)
        {
            // Show Settings
            editorFragment.openSettings();
            invalidateOptionsMenu();
        }
        else if (menuItem == R.id.help)
        {
            // Show Help
            editorFragment.showHelp();
            invalidateOptionsMenu();
        }
        else
        {
            // Unknown ids go to the superclass, whose answer is returned.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
    
    
    @Override
    public void onPause()
    {
        super.onPause();
        
        DebugLog.debug(logTag, "onPause");
        
        // Saving on every pause means that leaving the screen or switching apps stores the text in
        // the sheet.
        saveMacro();
    }
    
    
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        
        // Look up menu items; only the error navigation items are toggled
        menu.findItem(R.id.run);
        // These lookups are not used; only the two error items below are changed.
        menu.findItem(R.id.undo);
        menu.findItem(R.id.redo);
        menu.findItem(R.id.zoomIn);
        menu.findItem(R.id.zoomOut);
        menu.findItem(R.id.gotoLine);
        
        MenuItem nextErrorMenuItem = menu.findItem(R.id.nextError);
        if (nextErrorMenuItem != null)
        {
            // Enabled and visible are set together; for example, with no errors after a compile,
            // both items are hidden.
            boolean hasNext = editorFragment.hasNextError();
            nextErrorMenuItem.setEnabled(hasNext);
            nextErrorMenuItem.setVisible(hasNext);
        }
        
        MenuItem prevErrorMenuItem = menu.findItem(R.id.prevError);
        if (prevErrorMenuItem != null)
        {
            boolean hasPrev = editorFragment.hasPrevError();
            prevErrorMenuItem.setEnabled(hasPrev);
            prevErrorMenuItem.setVisible(hasPrev);
        }
        
        menu.findItem(R.id.settings);
        menu.findItem(R.id.help);
        
        return true;
    }
    
    
    @Override
    public void onRestart()
    {
        super.onRestart();
        DebugLog.debug(logTag, "onRestart> called");
    }
    
    
    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState)
    {
        // The key is the one written in onSaveInstanceState. A negative index, which the action
        // bar reports when nothing is selected, is skipped.
        if (savedInstanceState.containsKey("selected_navigation_item"))
        {
            if (savedInstanceState.getInt("selected_navigation_item") >= 0)
            {
                actionBar.setSelectedNavigationItem(savedInstanceState.getInt(
                    "selected_navigation_item"));
            }
        }
    }
    
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        DebugLog.debug(logTag, "onResume");
        
        // Colours are re-read on every resume, so changes made on the settings screen appear on
        // return.
        editorFragment.setBackgroundColor(macroProvider.getBackgroundColor());
        editorFragment.setTextColor(macroProvider.getTextColor());
        editorFragment.setCommentColor(macroProvider.getCommentColor());
        editorFragment.setStringColor(macroProvider.getStringColor());
        editorFragment.setKeywordColor(macroProvider.getKeywordColor());
        
        // The text is reloaded after the colours are set. Because onPause saved it, the reload
        // shows the same edit.
        loadMacro();
    }
    
    
    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The stored value matches the key that onRestoreInstanceState checks.
        outState.putInt("selected_navigation_item", actionBar.getSelectedNavigationIndex());
    }
    
    
    @Override
    public void onStart()
    {
        super.onStart();
        DebugLog.debug(logTag, "onStart> called");
    }
    
    
    @Override
    public void onStop()
    {
        super.onStop();
        DebugLog.debug(logTag, "onStop> called");
    }
}
