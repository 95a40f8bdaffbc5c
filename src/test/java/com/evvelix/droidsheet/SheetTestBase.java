/*
 * Drives the sheet screen under Robolectric the way a user would: a test opens a file in a fresh
 * activity, touches or taps the sheet view, presses toolbar buttons found by their label, types
 * into the formula bar and confirms the latest dialog. Before each test the document held by the
 * application is cleared, so open always starts from the file and not from a document an earlier
 * test left behind. The fields c and a are set only by open, so every other helper must run after
 * it. The screen coordinates assume the default cell size.
 */
package com.evvelix.droidsheet;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the sheet screen on a file and works it as a person would. */
abstract class SheetTestBase {

    /**
     * Each test gets its own directory, and file and example write into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    ActivityController<DroidSheetActivity> c;

    DroidSheetActivity a;

    @Before
    public void reset() {
        ((DroidSheetApp) RuntimeEnvironment.getApplication()).setDocument(null);
    }

    /** Lets the screen and the background tasks (load, save, macro) run. */
    static void idle() throws InterruptedException {
        // Thirty rounds of draining the main looper, each followed by a 20 ms sleep, allow about
        // 600 ms in all. Each idle runs only what is queued at that moment, and the sleep lets
        // other threads finish and post their results for the next round.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    File file(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // getBytes uses the platform default charset.
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    File example() throws Exception {
        File f = new File(tmp.getRoot(), "s.dsx");
        // The source path is relative to the working directory. Files.copy without a replace
        // option fails if s.dsx already exists, so this can be called only once per test.
        Files.copy(new File("src/main/assets/Examples/Example.dsx").toPath(), f.toPath());
        return f;
    }

    void open(File f) throws Exception {
        // setup takes the activity through create, start and resume, and the intent's data is the
        // file URI it opens. The idle that follows waits for the load.
        c = Robolectric.buildActivity(DroidSheetActivity.class, new Intent().setData(Uri.fromFile(f))).setup();
        a = c.get();
        idle();
    }

    String text(int row, int col) {
        // This reads display text, so the cell's format is applied: 1234.5 with a German
        // two-decimal format reads "1234,50".
        return a.getSheet().getCell(row, col).toDisplayCell().getText();
    }

    /** A finger on the sheet view: down at the first point, then moved through the others and up. */
    void touch(float... xy) {
        long t = SystemClock.uptimeMillis();
        // xy holds x,y pairs. The first pair is the down and the rest are moves, with event times
        // that rise with i. The up repeats the last pair, so a single pair is a tap.
        for (int i = 0; i < xy.length; i += 2)
            a.getSheetView().dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        a.getSheetView().dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** Taps a cell: the headers and cells are 100 by 32 at the default settings. */
    void tap(int row, int col) {
        // The row header is 100 wide and the column header 32 tall, so column 0 spans x 100–200
        // and row 0 spans y 32–64. tap(1, 1) therefore touches (250, 80), the middle of B2.
        touch(150 + 100 * col, 48 + 32 * row);
    }

    /** The toolbar button with this label. */
    View button(int label) {
        // The toolbar sits two levels above the formula bar, and its buttons are the children of
        // its first child's first child. A change in that layout nesting breaks this lookup.
        ViewGroup bar = (ViewGroup) a.formulaBar.getParent().getParent();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
        // The loop has no bound, so the label must belong to a button that exists.
        for (int i = 0;; i++)
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(a.getString(label)))
                return buttons.getChildAt(i);
    }

    void press(int label) {
        // performClick runs the listener at once. Any work the listener posts runs only after a
        // later idle.
        button(label).performClick();
    }

    /** The formula bar's buttons: 0 fx, 2 confirm, 3 delete. */
    View bar(int i) {
        // The index counts among the formula bar's siblings, so bar(2) is the confirm button.
        return ((ViewGroup) a.formulaBar.getParent()).getChildAt(i);
    }

    /** Types into the formula bar of a cell and confirms with the ✓ button. */
    void enter(int row, int col, String text) {
        // The cell is selected first so that the confirmed text goes to it.
        a.onCellSelected(row, col);
        a.formulaBar.setText(text);
        bar(2).performClick();
    }

    static AlertDialog dialog() {
        // This is the most recently shown dialog, even if it has since been dismissed, so ok()
        // must follow the step that opens the dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog d) {
        return shadowOf(d).getTitle().toString();
    }

    static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is drained so that the dismissal and the work the listener posts are done
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
