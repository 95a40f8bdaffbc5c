/*
 * Tests running macros from the sheet screen, using the base class's activity a and controller c.
 * macros hands the sheet a macro text the way the editor's result does, then opens the run dialog.
 * That dialog lists the entry points, or the compile errors. run clicks an entry and waits for the
 * macro thread to end, so the assertions that follow see its effect on cells and on the output
 * dialog.
 */
package com.evvelix.droidsheet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MacroRunTest extends SheetTestBase {

    /** Gives the sheet macros as the editor does, and asks to run them: the list shown. */
    ListView macros(String macros) throws Exception {
        // Opens the editor so there is a started intent for the result to answer; the sheet then
        // pauses and stops as if covered.
        a.openMacroEditor();
        c.pause().stop();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("macros", macros));
        c.restart().start().resume();
        press(R.string.run_macro);
        return (ListView) shadowOf(dialog()).getView();
    }

    /** Runs the entry point at this place of the list; the screen is kept busy until the macro's thread ends. */
    void run(String macros, int entry) throws Exception {
        macros(macros).performItemClick(null, entry, 0);
        // Waits up to 100 times 20 ms, about two seconds, for the macro thread, then runs its
        // posted UI updates.
        for (int i = 0; i < 100 && a.getAppState().isMacroRunning(); i++)
            Thread.sleep(20);
        idle();
    }

    String output() {
        // The output dialog shows a ScrollView whose first child holds the printed text.
        return ((TextView) ((ScrollView) shadowOf(dialog()).getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void runsMacros() throws Exception {
        open(file("m.csv", "1\n,2.5\n"));
        press(R.string.run_macro);
        assertEquals(a.getString(R.string.no_macros_defined), title(dialog()));
        // Rows and columns count from 1: the first call writes A1, the second A2, shown as (1, 0).
        run("SUB Macro1\n\tDIM S AS STRING\n\tS = \"Hello\"\n\tCALL SetCellValue(1, 1, S)\n"
                + "\tCALL SetCellValue(2, 1, STRING(GetCellValue(1, 1)) + \" World\")\nEND SUB", 0);
        assertEquals("Hello World", text(1, 0));
        assertFalse(dialog().isShowing());
        String report = "SUB Report\n PRINT(GetCellValue(2, 2), \"done\")\n SetCellValue(1, 2, 7)\nEND SUB\n";
        // Entry 1 is Report, because Other is listed first.
        run("SUB Other\nEND SUB\n" + report, 1);
        // GetCellValue(2, 2) reads B2, which is 2.5 from the file. PRINT puts each argument on its
        // own line.
        assertEquals("2.5\ndone\n", output());
        // SetCellValue also works without CALL; (1, 2) writes B1, shown as (0, 1).
        assertEquals("7", text(0, 1));
        ListView errors = macros(report + "SUB Bad\n x = 1\nEND SUB");
        assertEquals(a.getString(R.string.compilation_errors_in_macro_program), title(dialog()));
        assertEquals("Line 6: undeclared variable x", errors.getAdapter().getItem(0));
        // The loop never ends, so the running dialog stays up until its negative button breaks the
        // macro.
        macros("SUB Loop\n DIM i AS INTEGER\n WHILE TRUE\n  i = i + 1\n WEND\nEND SUB").performItemClick(null, 0, 0);
        idle();
        assertEquals(a.getString(R.string.macro_running), title(dialog()));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(output(), output().startsWith("*** BREAK ***"));
    }
}
