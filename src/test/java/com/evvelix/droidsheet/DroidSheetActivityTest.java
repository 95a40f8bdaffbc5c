/*
 * Drives the sheet screen through the base class's activity a and its controller c. It covers
 * loading files by type, editing through the formula bar and the function dialog, saving by name
 * and on pause, and settings carried to the next sheet. reset starts a fresh screen between
 * scenarios in one test, so state from the previous file can't leak into the next assertions.
 */
package com.evvelix.droidsheet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DroidSheetActivityTest extends SheetTestBase {

    @Test
    public void opensDsxAndCsvButNotOtherFiles() throws Exception {
        open(example());
        assertEquals("Item", text(0, 0));
        assertEquals("4.25", text(3, 1));
        reset();
        // The formula is evaluated on load: B1 holds 2, so B2 shows 4.
        open(file("a.csv", "x,2\ny,=B1*2\n"));
        assertEquals("x", text(0, 0));
        assertEquals("4", text(1, 1));
        reset();
        open(file("a.txt", "x,2\n"));
        assertEquals(a.getString(R.string.unable_to_load), title(dialog()));
    }

    @Test
    public void editsCellsInTheFormulaBar() throws Exception {
        open(file("e.csv", "1,2\n"));
        // Column 2 lies beyond the file's two columns and can still be selected.
        tap(0, 2);
        assertEquals(2, a.getSheetView().getSelection().getLeftCol());
        a.formulaBar.setText("=A1+B1");
        // Button 2 commits the bar into the selected cell: 1 + 2 gives 3 in C1.
        bar(2).performClick();
        assertEquals("3", text(0, 2));
        a.onCellSelected(1, 0);
        a.formulaBar.setText("hello");
        // The keyboard's done action commits the same way the button does.
        a.formulaBar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("hello", text(1, 0));
        bar(3).performClick();
        assertEquals("", a.formulaBar.getText().toString());
        // While the bar has focus a tap puts the cell's name at the caret, or over a selection made backwards.
        a.onCellSelected(2, 0);
        assertTrue(a.formulaBar.requestFocus());
        a.formulaBar.setText("=");
        a.formulaBar.setSelection(1);
        // The caret sits after "=", so tapping A1 gives "=A1". The backwards selection from 3 to 1
        // then covers "A1", and tapping B1 replaces it.
        tap(0, 0);
        a.formulaBar.setSelection(3, 1);
        tap(0, 1);
        assertEquals("=B1", a.formulaBar.getText().toString());
        // fx: LEN, the second text function, goes in with its argument selected.
        bar(0).performClick();
        ExpandableListView list = (ExpandableListView) shadowOf((android.app.AlertDialog) a.functionDialog).getView();
        list.expandGroup(4);
        list.performItemClick(null, 7, 0);
        // The function goes in at the caret, after "B1", with the placeholder "string" selected.
        assertEquals("=B1LEN(string)", a.formulaBar.getText().toString());
        // The selected placeholder becomes "abc", and the "+" at index 3 gives =B1+LEN("abc"),
        // which is 2 + 3 = 5.
        a.formulaBar.getText().replace(a.formulaBar.getSelectionStart(), a.formulaBar.getSelectionEnd(), "\"abc\"");
        a.formulaBar.getText().insert(3, "+");
        bar(2).performClick();
        assertEquals("5", text(2, 0));
    }

    /**
     * Reads a file as text from the base class's temporary folder.
     */
    String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()));
    }

    /** The toolbar's save: a format from the list (0 .dsx, 1 .csv), then the name. */
    void saveAs(int format, String name) throws Exception {
        // Position format picks from the list, 0 for .dsx and 1 for .csv.
        press(R.string.save);
        ((ListView) shadowOf(dialog()).getView()).performItemClick(null, format, 0);
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        ok();
        idle();
    }

    @Test
    public void savesAndSavesAs() throws Exception {
        open(example());
        enter(0, 0, "Fruit");
        // A long press on save writes over the loaded file and keeps its previous contents in a
        // .bak file beside it.
        button(R.string.save).performLongClick();
        idle();
        assertTrue(read("s.dsx").contains("Fruit"));
        assertTrue(read("s.dsx.bak").contains("Item") && !read("s.dsx.bak").contains("Fruit"));
        // Spaces around the name are trimmed, so this writes out.csv.
        saveAs(1, " out ");
        assertTrue(read("out.csv").contains("Fruit"));
        saveAs(0, "copy");
        assertTrue(read("copy.dsx").contains("Fruit"));
        // out.csv already exists, so this save is refused with an error dialog instead of
        // overwriting it.
        saveAs(1, "out");
        assertEquals(a.getString(R.string.unable_to_create_file), title(dialog()));
        enter(0, 0, "Fruit2");
        c.pause();
        assertTrue(read("s.dsx").contains("Fruit2"));
    }

    @Test
    public void pauseSavesOnlyALoadedSheetOverItsFile() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // The load is held back unrun, so the pause happens while the sheet is still empty, and
        // the file must not be overwritten with that empty sheet.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            open(example());
            c.pause();
        } finally {
            // Puts the normal executor back even if the test fails, so later tests still run their
            // background tasks.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        assertTrue(read("s.dsx").contains("Item"));
        reset();
        // After the parse error is dismissed, pausing leaves the broken file byte for byte as it
        // was.
        open(file("bad.dsx", "<sheet"));
        ok();
        c.pause();
        assertEquals("<sheet", read("bad.dsx"));
        // A closed sheet screen leaves the next file its own sheet; a screen with no file saves nothing.
        reset();
        open(file("a.csv", "apple\n"));
        // A second screen with no file is paused while the first is still open, and must save
        // nothing.
        Robolectric.buildActivity(DroidSheetActivity.class).setup().pause();
        a.finish();
        c.pause().stop().destroy();
        open(file("b.csv", "banana\n"));
        assertEquals("banana", text(0, 0));
    }

    @Test
    public void settingsReachANewSheet() throws Exception {
        open(file("n.csv", "2.5\n"));
        press(R.string.settings);
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Every preference key starts with this prefix.
        String key = "com.visualisationsystems.droidsheet.";
        String[] values = { "maxRows", "5", "maxColumns", "3", "defaultRowHeight", "40", "defaultColumnWidth", "60",
                "defaultFontSize", "20" };
        // values holds key and value pairs, so it steps by two.
        for (int i = 0; i < values.length; i += 2)
            ((EditTextPreference) s.findPreference(key + values[i])).setText(values[i + 1]);
        ((ListPreference) s.findPreference(key + "locale")).setValue("de_DE");
        // The theme's colours can be edited only for the custom theme (-1).
        ListPreference theme = (ListPreference) s.findPreference(key + "theme");
        assertFalse(s.findPreference(key + "textColor").isEnabled());
        // The listener accepts the custom theme and enables its colour preferences.
        assertTrue(theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "-1"));
        assertTrue(s.findPreference(key + "textColor").isEnabled());
        theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "1");
        // Calling the listener doesn't store the choice, so the value is set separately.
        theme.setValue("1");
        reset();
        open(file("n2.csv", "2.5\n"));
        assertEquals(5, a.getSheet().getRowCount());
        assertEquals(3, a.getSheet().getColumnCount());
        assertEquals(40, a.getSheet().getRowHeight(4));
        assertEquals(60, a.getSheet().getColumnWidth(2));
        assertEquals(20, a.getAppState().getDefaultFontSize());
        assertEquals(0xFF000000, a.getAppState().getBackgroundColor());
        a.getSheet().getCell(0, 0).setFormat("%.2f");
        // The German locale set above formats 2.5 with a decimal comma.
        assertEquals("2,50", text(0, 0));
    }
}
