/*
 * Checks that a file-browsing activity lists a folder and opens entries from it. setUp builds an
 * Examples tree under a temporary folder and stores static settings plus a file-system options
 * object whose only storage location is that folder. Each test starts the activity with
 * Robolectric and reads the list adapter back as one string of rows. In that string ".." always
 * comes first, then folders with a trailing slash, then files.
 */
package com.evvelix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.evvelix.helpviewer.HelpViewerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileManagerActivityTest {

    /**
     * Prefix of the preference keys the tests write. Changes made under it appear in the list
     * after the activity is paused and resumed.
     */
    private static final String KEY = "com.visualisationsystems.filemanager.";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // A hidden file, names that differ in case and a nested folder are created so that the
        // hidden filter and the sort order both show up in the rows.
        for (String name : new String[] { "a.txt", "B.dsx", ".hidden", "sub/c.dsx", "sub/d.txt" }) {
            File file = new File(temp.getRoot(), "Examples/" + name);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // Settings are static, so every one that a test relies on is set again before each test.
        AppSettings.setStartDirectory("Examples");
        // Settings missing from the store keep their last value, which another test may have set.
        AppSettings.setShowHiddenFiles(false);
        AppSettings.setSortOrder(SortOrder.ASCENDING_ORDER);
        AppSettings.setFileSystem(new FileManagerOptions() {
            // Only .dsx files count as loadable. The second test relies on this: d.txt does
            // nothing when clicked, while c.dsx opens.
            public boolean isLoadable(File file) { return file.getName().endsWith(".dsx"); }
            public boolean isFileSelectable(Object object) { return false; }
            public boolean isFolderSelectable(Object object) { return false; }
            public int getSortOrder(File folder) { return 0; }
            public StorageLocation[] getStorageLocations() { return new StorageLocation[] { new StorageLocation("", temp.getRoot()) }; }
            // Loadable files are opened in this activity, and opensFoldersAndLoadableFiles asserts
            // that it is the one started.
            public Class getNextActivity() { return HelpViewerActivity.class; }
            public boolean isFunctionFile(File file) { return false; }
        });
    }

    /**
     * Joins each adapter item's text with spaces and trims the trailing space, giving strings such
     * as ".. sub/ a.txt B.dsx".
     */
    private static String rows(FileManagerActivity activity) {
        String rows = "";
        for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
            rows += activity.getListAdapter().getItem(i) + " ";
        }
        return rows.trim();
    }

    @Test
    public void listsFolderSortedWithHiddenFilesPerSettings() {
        ActivityController<FileManagerActivity> controller = Robolectric.buildActivity(FileManagerActivity.class).setup();
        // With default settings the hidden file is left out and a.txt comes before B.dsx, so the
        // file names are compared without regard to case.
        assertEquals(".. sub/ a.txt B.dsx", rows(controller.get()));

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(controller.get());
        // With sortBy 1 and hidden files shown, the expected order ".hidden B.dsx a.txt" matches
        // character codes: '.' comes before 'B', which comes before 'a'.
        settings.edit().putInt(KEY + "sortBy", 1).putBoolean(KEY + "showHiddenFiles", true).commit();
        // The new preferences take effect only after a pause and resume.
        controller.pause().resume();
        assertEquals(".. sub/ .hidden B.dsx a.txt", rows(controller.get()));

        // When sortOrder is false, only the files reverse. ".." and the folder stay on top.
        settings.edit().putBoolean(KEY + "sortOrder", false).commit();
        controller.pause().resume();
        assertEquals(".. sub/ a.txt B.dsx .hidden", rows(controller.get()));
    }

    @Test
    public void opensFoldersAndLoadableFiles() {
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        // Row 1 is "sub/", just after "..", and clicking it enters that folder.
        activity.getListView().performItemClick(null, 1, 1);
        assertEquals(".. c.dsx d.txt", rows(activity));

        // Row 2 is d.txt, which is not loadable, so no activity is started.
        activity.getListView().performItemClick(null, 2, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Row 1 is now c.dsx. Its intent names the next activity and carries the file's URI as
        // data.
        activity.getListView().performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(temp.getRoot(), "Examples/sub/c.dsx")), started.getData());

        // Row 0 is "..", which goes back up to Examples.
        activity.getListView().performItemClick(null, 0, 0);
        assertEquals(".. sub/ a.txt B.dsx", rows(activity));
    }
}
