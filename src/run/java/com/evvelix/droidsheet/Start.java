/*
 * Drives the app screen by screen inside one Robolectric test. next turns the intent an activity
 * last started into a built, started and resumed activity; tap finds a file manager row by its
 * text and clicks it; picture renders a window at a fixed size to a PNG. The run needs the splash
 * to start the file manager during setup, and it prints a note and stops early when the tapped
 * file starts nothing.
 */
package com.evvelix.droidsheet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;

import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.droidsheet.cell.SheetCell;
import com.evvelix.droidsheet.formula.CellPosition;
import com.evvelix.filemanager.FileManagerActivity;
import com.evvelix.splashscreen.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command (mvn -B -q -Pstart test): starts the app under Robolectric from its
 * launcher, SplashScreen, follows the started activities to the file manager and opens a file in
 * the sheet screen, printing what each screen shows and writing a picture of each into
 * target/screens. The file is the system property "file"; without it, the example sheet in the
 * file manager's Examples folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * This is the pictures' size in pixels; both measure specs are EXACTLY, so every PNG is 1080
     * by 1600.
     */
    private static final int WIDTH = 1080;

    private static final int HEIGHT = 1600;

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // With the splash disabled, startNext runs inside onCreate, so after setup the file
        // manager's intent is already recorded for next to read.
        FileManagerActivity files = (FileManagerActivity) next(splash);
        System.out.println("SplashScreen: no splash (DroidSheetSplashConfig disables it); starts "
            + files.getClass().getSimpleName());
        String name = System.getProperty("file", "");
        // A relative property value resolves against the working directory. Without the property
        // only the name is tapped, so Example.dsx must be listed where the file manager opens.
        File file = new File(name.isEmpty() ? "Example.dsx" : name).getAbsoluteFile();
        if (!name.isEmpty()) {
            // As a user would: the root storage location from the menu, then a tap on each folder.
            Menu menu = new RoboMenu(files);
            files.onCreateOptionsMenu(menu);
            // Every item titled with the root-directory string is selected, which moves the list
            // to the storage root before the folders are tapped.
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getTitle().equals(files.getString(R.string.root_directory))) {
                    files.onOptionsItemSelected(menu.getItem(i));
                }
            }
            // A Path iterates its names without the root: for /data/s/a.dsx the parent yields
            // "data" then "s", and each is tapped as a row with a trailing slash.
            for (Path folder : file.getParentFile().toPath()) {
                tap(files, folder + "/");
            }
        }
        System.out.println("FileManagerActivity: " + files.getTitle());
        ListAdapter rows = files.getListAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("  " + rows.getItem(i));
        }
        picture(files, "1-filemanager");
        tap(files, file.getName());
        // peekNextStartedActivity leaves the intent queued, so next can still consume it below.
        if (shadowOf(files).peekNextStartedActivity() == null) {
            System.out.println(file.getName() + ": not a sheet the file manager opens");
            return;
        }
        DroidSheetActivity sheet = (DroidSheetActivity) next(files);
        // The sheet loads in the background.
        for (int i = 0; i < 50; i++) {
            // Each round runs the tasks queued on the main looper and then sleeps 20 ms, so 50
            // rounds give the background load about one second.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("DroidSheetActivity: " + file.getName());
        // Robolectric's removeDialog leaves the loading dialog marked as showing: only others are told.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so the latest AlertDialog may be the loading dialog
        // itself.
        if (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle());
        }
        Sheet cells = sheet.getSheet();
        for (int row = 0; row < cells.getRowCount(); row++) {
            for (int col = 0; col < cells.getColumnCount(); col++) {
                SheetCell cell = cells.getCell(row, col);
                String text = cell == null ? null : cell.toDisplayCell().getText();
                if (text != null && text.length() > 0) {
                    System.out.println("  " + new CellPosition(row, col, false, false) + ": " + text);
                }
            }
        }
        picture(sheet, "2-sheet");
    }

    /** Starts the activity the given one started last. */
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call to next consumes one
        // start; with none queued, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent's component names the class; asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the file manager's row of that name. */
    private static void tap(FileManagerActivity files, String row) {
        ListAdapter rows = files.getListAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i).equals(row)) {
                // The click passes position i as both the position and the id, with no row view.
                files.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new IllegalArgumentException(row + " is not listed in " + files.getTitle());
    }

    /** Draws the activity's window into target/screens/name.png. */
    private static void picture(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        // Measuring and then laying out gives the decor view exactly WIDTH by HEIGHT before it
        // draws.
        view.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/screens", name + ".png");
        // This creates target/screens, relative to the working directory, on first use.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }
}
