/*
 * Walks the app from launch. The splash screen starts the file manager, which lists the bundled
 * example, and a click on the example opens it in the sheet screen. The test then checks the
 * loaded cells and the help page reached from the sheet's button, the sheet's menu and the file
 * manager's menu. It ends on the root-directory item. Each screen is started by the static next
 * helper, which builds the activity that the previous screen last asked for.
 */
package com.evvelix.droidsheet;

import static com.evvelix.droidsheet.EditorActivityTest.find;
import static com.evvelix.droidsheet.EditorActivityTest.next;
import static com.evvelix.droidsheet.EditorActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evvelix.filemanager.FileManagerActivity;
import com.evvelix.helpviewer.HelpViewerIds;
import com.evvelix.splashscreen.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Starts the activity that from last launched and returns the URL loaded by the first child of
     * its container, a WebView.
     */
    private static String helpPage(Activity from) throws Exception {
        ViewGroup container = (ViewGroup) next(from).findViewById(HelpViewerIds.container);
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void startsAtTheExampleAndOpensItWithHelpAndAbout() throws Exception {
        FileManagerActivity files = next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        ListAdapter rows = files.getListAdapter();
        // Row 0 is the parent entry and row 1 the example, with no other rows.
        assertEquals(".. Example.dsx 2", rows.getItem(0) + " " + rows.getItem(1) + " " + rows.getCount());
        files.getListView().performItemClick(null, 1, 1);
        DroidSheetActivity sheet = next(files);
        // Lets the background load finish before the cells are read.
        EditorActivityTest.idle();
        String shown = "";
        // row / 2 and row % 2 read four rows of two columns in reading order: 0 is (0,0), 1 is
        // (0,1), 2 is (1,0), and so on up to (3,1).
        for (int row = 0; row < 8; row++)
            shown += sheet.getSheet().getCell(row / 2, row % 2).toDisplayCell().getText() + " ";
        assertEquals("Item Price Apples 2.50 Pears 1.75 Total 4.25 ", shown);

        String help = "file:///android_asset/help/index.html";
        find(sheet.getWindow().getDecorView(), TextView.class, sheet.getString(R.string.help)).performClick();
        assertEquals(help, helpPage(sheet));
        pick(sheet, R.id.help);
        assertEquals(help, helpPage(sheet));

        // A RoboMenu lets onCreateOptionsMenu fill the items without a real action bar.
        Menu menu = new RoboMenu(files);
        files.onCreateOptionsMenu(menu);
        files.onOptionsItemSelected(menu.getItem(menu.size() - 1));
        assertEquals(help, helpPage(files));
        // The root-directory item is found by its title instead of its position.
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().equals(sheet.getString(R.string.root_directory)))
                files.onOptionsItemSelected(menu.getItem(i));
        assertEquals("/", files.getTitle());
    }
}
