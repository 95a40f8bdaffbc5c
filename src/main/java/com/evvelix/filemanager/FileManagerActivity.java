/*
 * Takes its options from AppSettings in onCreate and reads the start directory, the sort settings
 * and the hidden-file setting from AppSettings too. The entries list and the adapter's name list
 * are filled in step, so a row position indexes both. Each onResume reloads the settings and lists
 * the current folder again, so changes made on the settings screen appear on return. The first
 * start creates the start directory under the first storage location and fills it from the assets.
 */
package com.evvelix.filemanager;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvelix.droidsheet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the folders and files of a folder. A tap on a folder opens it, ".." goes up, and a tap on
 * a file the options can load opens it in the options' next activity. The options menu holds the
 * storage locations, the settings and about.
 */
public class FileManagerActivity extends ListActivity {

    /**
     * The menu group of the storage locations; an item's id is the location's index.
     */
    private static final int LOCATIONS_GROUP = 1;

    /**
     * Menu item ids; they can equal a location's index, so items are told apart by group first.
     */
    private static final int SETTINGS_ITEM = 1;

    private static final int ABOUT_ITEM = 2;

    /**
     * Set once in onCreate; it supplies the storage locations, the loadable-file test and the
     * activity that opens a file.
     */
    private FileManagerOptions options;

    /**
     * The folder shown.
     */
    private File folder;

    /**
     * The files behind the list rows, in their order; ".." stands for the parent folder.
     */
    private final List<File> entries = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = AppSettings.getFileSystem();
        // The start directory is resolved inside the first storage location, so
        // getStorageLocations must return at least one location.
        folder = new File(options.getStorageLocations()[0].getFolder(), AppSettings.getStartDirectory());
        // mkdirs is true only when it created the folder, so the assets are copied on the first
        // start and not over the user's later edits.
        if (folder.mkdirs()) {
            copyAssets(AppSettings.getStartDirectory(), folder);
        }
    }

    /**
     * Fills a start folder made for the first time with the files the application ships in the
     * assets folder of the same name, such as an example to open.
     */
    private void copyAssets(String name, File target) {
        try {
            // One catch wraps the whole loop, so a failure on one asset stops the copy of the
            // assets after it.
            for (String file : getAssets().list(name)) {
                try (InputStream in = getAssets().open(name + "/" + file);
                        OutputStream out = new FileOutputStream(new File(target, file))) {
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes only the n bytes read.
                    for (int n; (n = in.read(buffer)) > 0;)
                        out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings screen may have changed them.
        AppSettings.loadSettings(this);
        if (AppSettings.isKeepScreenOn()) {
            // The flag is applied on every resume because the setting may have just changed either
            // way.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Lists the folder again even when it hasn't changed, so new settings for hidden files and
        // sorting apply.
        showFolder(folder);
    }

    /**
     * Lists the folder: ".." when it has a parent, then its folders and files in sort order,
     * hidden ones only when the settings show them.
     */
    private void showFolder(File newFolder) {
        // Making the path absolute lets getParentFile find a parent for a relative path, so ".."
        // appears.
        folder = newFolder.getAbsoluteFile();
        setTitle(folder.getPath());
        entries.clear();
        // listFiles gives null when the path isn't a readable folder, which leaves the list empty
        // rather than failing.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (AppSettings.isShowHiddenFiles() || !file.isHidden()) {
                    entries.add(file);
                }
            }
        }
        // Sorting happens before the parent is added, so ".." stays in the first row whatever the
        // sort order.
        Collections.sort(entries, new FileComparator());
        List<String> names = new ArrayList<String>();
        for (File file : entries) {
            // A trailing "/" marks folders in the shown names only; entries keep the File objects.
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        File parent = folder.getParentFile();
        if (parent != null) {
            // Inserted at index 0 of both lists together so that positions keep matching.
            entries.add(0, parent);
            names.add(0, "..");
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        File file = entries.get(position);
        // The ".." entry is a directory too, so the same branch goes up a level.
        if (file.isDirectory()) {
            showFolder(file);
        } else if (options.isLoadable(file)) {
            Intent intent = new Intent(this, options.getNextActivity());
            intent.setData(Uri.fromFile(file));
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        StorageLocation[] locations = options.getStorageLocations();
        for (int index = 0; index < locations.length; index++) {
            // Each location's index serves as both its item id and its menu order, so the menu
            // keeps the array's order.
            menu.add(LOCATIONS_GROUP, index, index, locations[index].getName());
        }
        // Order locations.length puts the settings item after every location.
        menu.add(Menu.NONE, SETTINGS_ITEM, locations.length, R.string.filemanager_settings);
        // AppSettings has no about activity until the application sets one.
        if (AppSettings.getAboutActivity() != null) {
            menu.add(Menu.NONE, ABOUT_ITEM, locations.length + 1, R.string.filemanager_about);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The group is tested first because location ids 1 and 2 clash with SETTINGS_ITEM and
        // ABOUT_ITEM.
        if (item.getGroupId() == LOCATIONS_GROUP) {
            showFolder(options.getStorageLocations()[item.getItemId()].getFolder());
        } else if (item.getItemId() == SETTINGS_ITEM) {
            startActivity(new Intent(this, AppSettings.getSettingsActivity()));
        } else if (item.getItemId() == ABOUT_ITEM) {
            startActivity(new Intent(this, AppSettings.getAboutActivity()));
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
