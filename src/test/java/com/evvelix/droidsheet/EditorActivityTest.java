/*
 * Tests the macro editor. It covers editing a sheet's macros and running the edited version,
 * moving between compile errors, undo, zoom, go-to-line, the menu's other screens, and syntax
 * colours that follow the theme. The sheet and the editor share the document held by the
 * application, which every test clears first. The static helpers find, pick, next and idle are
 * used by the other screen tests too. next removes the intent it reads, so calls must follow the
 * order in which screens were started.
 */
package com.evvelix.droidsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.helpviewer.HelpViewerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Runs posted work and lets background loads and macro runs finish. */
    static void idle() throws InterruptedException {
        // Fifty rounds of running posted main-thread work, with 20 ms pauses for other threads to
        // post their results, give about a second overall.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The first view of the type under root whose text (if text is given) is the text. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // A pre-order depth-first search that returns root itself when it matches. When text is
        // given, the matching view is cast to TextView, so type must be a TextView kind.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString())))
            return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null)
                return found;
        }
        return null;
    }

    static void pick(Activity activity, int item) {
        // The menu item carries only the id, so the handler runs without any real menu.
        activity.onOptionsItemSelected(new RoboMenuItem(item));
    }

    /** Starts the activity the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // Taking the intent removes it from the queue; if no activity was started, the null intent
        // makes this throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static ActivityController<EditorActivity> editor(Intent intent) {
        return Robolectric.buildActivity(EditorActivity.class, intent).setup();
    }

    private static MacroEditorFragment fragment(EditorActivity editor) {
        return (MacroEditorFragment) editor.getFragmentManager().findFragmentById(R.id.container);
    }

    private static EditText text(EditorActivity editor) {
        return (EditText) fragment(editor).getView();
    }

    private static int caretLine(EditorActivity editor) {
        return fragment(editor).getSource().substring(0, text(editor).getSelectionStart()).split("\n", -1).length;
    }

    @Before
    public void noSheet() {
        ((DroidSheetApp) RuntimeEnvironment.getApplication()).setDocument(null);
    }

    /** The entry points the sheet's run lists; the first is run. */
    private static String runFirstMacro(DroidSheetActivity sheet) throws Exception {
        // The run item opens a dialog listing the entry points. Clicking row 0 runs that macro,
        // and idle lets the run finish.
        pick(sheet, R.id.run);
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        list.performItemClick(null, 0, 0);
        idle();
        return (String) list.getAdapter().getItem(0);
    }

    @Test
    public void editsTheSheetsMacrosAndTheNextRunUsesThem() throws Exception {
        File file = new File(temp.getRoot(), "Example.dsx");
        // Copies the bundled example from the project's assets, found relative to the working
        // directory.
        Files.copy(new File("src/main/assets/Examples/Example.dsx").toPath(), file.toPath());
        ActivityController<DroidSheetActivity> controller = Robolectric.buildActivity(DroidSheetActivity.class,
                new Intent().setData(Uri.fromFile(file))).setup();
        DroidSheetActivity sheet = controller.get();
        idle();
        assertEquals("Hello", runFirstMacro(sheet));

        find(sheet.getWindow().getDecorView(), TextView.class, sheet.getString(R.string.edit_macros)).performClick();
        ShadowActivity.IntentForResult started = shadowOf(sheet).getNextStartedActivityForResult();
        // The editor is started for a result with request code 1.
        assertEquals(1, started.requestCode);
        // The sheet is paused and stopped as it would be while the editor covers it.
        controller.pause().stop();
        ActivityController<EditorActivity> editor = editor(started.intent);
        assertEquals(sheet.getSheet().getMacros(), fragment(editor.get()).getSource());
        String fill = "SUB Fill\n CALL SetCellValue(6, 1, \"filled\")\nEND SUB";
        text(editor.get()).setText(fill);
        // Pausing the editor writes its text straight into the sheet's macros, before the sheet
        // comes back.
        editor.pause();
        assertEquals(fill, sheet.getSheet().getMacros());
        controller.restart().resume();
        assertEquals("Fill", runFirstMacro(sheet));
        // SetCellValue counts rows and columns from 1: (6, 1) lands in the cell at (5, 0).
        assertEquals("filled", sheet.getSheet().getCell(5, 0).toDisplayCell().getText());

        sheet.getSheet().setMacros("");
        pick(sheet, R.id.edit);
        editor = editor(shadowOf(sheet).getNextStartedActivityForResult().intent);
        // An empty macro text is replaced in the editor by a starter program.
        assertTrue(fragment(editor.get()).getSource().startsWith("SUB Macro1\n"));
    }

    /** Whether the previous and the next error items show once the menu is prepared. */
    private static String errorItems(EditorActivity editor) {
        Menu menu = new RoboMenu(editor);
        // Inflating and preparing the real menu shows which error items are visible in each state.
        editor.getMenuInflater().inflate(R.menu.editor_menu, menu);
        editor.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.prevError).isVisible() + " " + menu.findItem(R.id.nextError).isVisible();
    }

    @Test
    public void compilesAndMovesBetweenTheErrors() {
        // With no sheet open, the editor's starting text compiles without errors, so neither error
        // item is shown.
        EditorActivity editor = editor(new Intent()).get();
        pick(editor, R.id.compile);
        assertEquals("Macro(s) Compiled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("false false", errorItems(editor));

        fragment(editor).setSource("SUB Main\n x = 1\n DIM y AS INTEGER\n y = Nosuch(y)\nEND SUB");
        pick(editor, R.id.compile);
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        // Before any move, only "next error" can be used.
        assertEquals("false true", errorItems(editor));
        pick(editor, R.id.nextError);
        pick(editor, R.id.nextError);
        assertEquals(4, caretLine(editor));
        assertEquals("true false", errorItems(editor));
        pick(editor, R.id.prevError);
        assertEquals(2, caretLine(editor));
    }

    @Test
    public void undoesZoomsGoesToLinesAndOpensScreens() throws Exception {
        ActivityController<EditorActivity> control = editor(new Intent());
        EditorActivity editor = control.get();
        EditText text = text(editor);
        String sample = text.getText().toString();
        text.getText().append("X");
        pick(editor, R.id.undo);
        assertEquals(sample, text.getText().toString());
        pick(editor, R.id.redo);
        assertEquals(sample + "X", text.getText().toString());

        float size = text.getTextSize();
        pick(editor, R.id.zoomIn);
        assertTrue(text.getTextSize() > size);
        pick(editor, R.id.zoomOut);
        // Zooming out after zooming in returns to the original text size.
        assertEquals(size, text.getTextSize(), 0.01f);

        pick(editor, R.id.gotoLine);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), EditText.class, "").setText("3");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted caret move before the line is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, caretLine(editor));

        pick(editor, R.id.settings);
        assertEquals(SettingsActivity.class, next(editor).getClass());
        // With no sheet open, the text is still there when the editor comes back.
        control.pause().resume();
        assertEquals(sample + "X", text.getText().toString());
        pick(editor, R.id.help);
        assertEquals(HelpViewerActivity.class, next(editor).getClass());
        // The home button finishes the editor.
        pick(editor, android.R.id.home);
        assertTrue(editor.isFinishing());
    }

    /** Each coloured piece of the text with its colour. */
    private static String colours(EditorActivity editor) {
        Editable e = text(editor).getText();
        String s = "";
        // Lists each span in the order getSpans returns them, as its covered text and its ARGB
        // colour in hex.
        for (ForegroundColorSpan span : e.getSpans(0, e.length(), ForegroundColorSpan.class))
            s += e.subSequence(e.getSpanStart(span), e.getSpanEnd(span)) + "=" + Integer.toHexString(span.getForegroundColor()) + " ";
        return s.trim();
    }

    @Test
    public void showsTheTextInTheThemeChosenInTheSettings() throws Exception {
        DroidSheetApp app = (DroidSheetApp) RuntimeEnvironment.getApplication();
        app.setDocument(new Sheet(10, 10, 32, 100, Locale.US));
        // The text holds a comment, a keyword and a string literal, so each of the three kinds
        // gets its own colour.
        app.getDocument().setMacros("' c\nDIM \"t\"");
        ActivityController<EditorActivity> editor = editor(null);
        assertEquals("' c=ffff00ff DIM=ffff0000 \"t\"=ff0000ff", colours(editor.get()));

        pick(editor.get(), R.id.settings);
        SettingsActivity settings = next(editor.get());
        // Pausing and then resuming makes the editor read the theme again.
        editor.pause();
        ((ListPreference) settings.findPreference("com.visualisationsystems.droidsheet.theme")).setValue("1");
        editor.resume();
        assertEquals("' c=ffffffff DIM=ffffffff \"t\"=ffffffff", colours(editor.get()));
    }
}
