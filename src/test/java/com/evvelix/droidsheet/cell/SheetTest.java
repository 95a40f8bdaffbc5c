/*
 * Tests the Sheet model directly while the sheet screen is open on it. Setup hands a fresh 6 by 4
 * sheet with the US locale to the application before building the activity, so the activity works
 * on that same object. Cells are typed through the activity's setCellText and read back from the
 * sheet's display cells, with formula errors turned into their messages. The tests cover formula
 * results and errors, number formats and locales, undo and redo, moving rows, columns and blocks
 * while there is room, and a save through the screen followed by loads in two formats. Teardown
 * clears the application's document so the next test starts without it.
 */
package com.evvelix.droidsheet.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.evvelix.droidsheet.DroidSheetActivity;
import com.evvelix.droidsheet.DroidSheetApp;
import com.evvelix.droidsheet.FontFamily;

import java.io.File;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SheetTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * This is an empty temporary s.dsx; the save test writes into it and reads it back.
     */
    private File file;
    private Sheet sheet;
    private ActivityController<DroidSheetActivity> screen;

    /** A loaded sheet of 6 rows and 4 columns open on the sheet screen, which formulas read through. */
    @Before
    public void openSheet() throws Exception {
        file = temp.newFile("s.dsx");
        sheet = new Sheet(6, 4, 20, 50, Locale.US);
        sheet.setLoaded(true);
        ((DroidSheetApp) RuntimeEnvironment.getApplication()).setDocument(sheet);
        screen = Robolectric.buildActivity(DroidSheetActivity.class, new Intent().setData(Uri.fromFile(file))).setup();
    }

    @After
    public void dropSheet() {
        ((DroidSheetApp) RuntimeEnvironment.getApplication()).setDocument(null);
    }

    private String type(int row, int col, String text) {
        // Returns what the cell shows right after the edit, so a test can check the typed result
        // in one call.
        screen.get().setCellText(row, col, text);
        return shown(row, col);
    }

    /** What the sheet view shows in a cell: its value, or the message of its error. */
    private String shown(int row, int col) {
        try {
            return sheet.getCell(row, col).toDisplayCell().getText();
        } catch (FormulaException e) {
            return e.getMessage();
        }
    }

    private String row(int row) {
        StringBuilder text = new StringBuilder();
        // The four columns are joined with spaces and an empty cell is written as ".", as in ".
        // r1c1 . .".
        for (int col = 0; col < 4; col++)
            text.append(col > 0 ? " " : "").append(shown(row, col).isEmpty() ? "." : shown(row, col));
        return text.toString();
    }

    @Test
    public void typedTextsAndFormulasShowTheirValues() {
        assertEquals("2", type(0, 0, "2"));
        assertEquals("true", type(5, 0, "TRUE"));
        // B1 is still empty here and counts as 0, so 2*2+0 = 4. After B1 = 10 the result is 14,
        // and after A1 = 5 it is 20.
        assertEquals("4", type(0, 2, "=A1*2+B1"));
        type(0, 1, "10");
        assertEquals("14", shown(0, 2));
        type(0, 0, "5");
        assertEquals("20", shown(0, 2));
        type(1, 0, "3");
        type(2, 0, "4.5");
        type(1, 1, "word");
        // At this point A1 = 5, B1 = 10, A2 = 3, B2 = word, A3 = 4.5 and B3 is empty. So SUM is
        // 12.5, AVERAGE is 12.5/3, COUNT finds four numbers, COUNTBLANK finds B3, VLOOKUP finds 3
        // in row 2 and gives word, and HLOOKUP finds 5 in column A and gives A3. Range functions
        // show six decimals. Ranges reaching column E, past the sheet's four columns, give errors,
        // and text not starting with "=" is shown as typed.
        String[][] cases = { { "=SUM(A1:A3)", "12.500000" }, { "=AVERAGE(A1:A3)", "4.166667" },
            { "=COUNT(A1:B3)", "4.000000" }, { "=COUNTBLANK(A1:B3)", "1.000000" }, { "=MAX(A1:A3)", "5.000000" },
            { "=MIN(A1:A3)", "3.000000" }, { "=CONCATENATE(B2,\"-\",A2)", "word-3" },
            { "=IF(A1>4,\"big\",\"small\")", "big" }, { "=VLOOKUP(3,A1:B3,2)", "word" },
            { "=HLOOKUP(5,A1:B3,3)", "4.500000" }, { "=B3+0.5", "0.500000" }, { "=SQRT(16)", "4.000000" },
            { "=YEAR(DATE(2024,5,6))", "2024" }, { "=LEN(LEFT(\"abcd\",3))", "3" }, { "=AND(TRUE,NOT(A1<2))", "true" },
            { "=FV(0.05,10,-100,-1000,0)", "2886.683880" }, { "=RRI(10,100,200)", "0.071773" },
            { "=D6+1", "CircularRef:29" }, { "=1+", "#ERROR?:3" }, { "=VLOOKUP(3,A1:E3,2)", "Err:12" },
            { "=HLOOKUP(5,A1:E3,2)", "Err:7" }, { "=SUM(E1:E2)", "Err:0" }, { "=VLOOKUP(3,A1:B3,0)", "Err:12" },
            { "Total: A1, \"1+\"", "Total: A1, \"1+\"" } };
        // Each case is typed into D6, so =D6+1 reads itself.
        for (String[] c : cases)
            assertEquals(c[0], c[1], type(5, 3, c[0]));
        // The stored text is the raw typed text.
        assertEquals("Total: A1, \"1+\"", sheet.getCell(5, 3).getText());
    }

    @Test
    public void formatsShowValuesInTheCellOrSheetLocale() {
        SheetCell cell = sheet.getCell(0, 0);
        // The sections of a format are picked by sign: with "+%d;%d;zero", 2 gives "+2", -2 gives
        // "-2" and 0 gives "zero". %Q and %P use the sheet's US locale here.
        String[][] cases = { { "2.5", "%.2f", "2.50" }, { "2.5", "%Q", "$2.50" }, { "0.256", "%.1P", "25.6%" },
            { "3", "%d;(%d)", "3" }, { "0", "+%d;%d;zero", "zero" }, { "2", "+%d;%d;zero", "+2" },
            { "-2", "+%d;%d;zero", "-2" } };
        for (String[] c : cases) {
            cell.setFormat(c[1]);
            assertEquals(c[1], c[2], type(0, 0, c[0]));
        }
        // The cell still holds -2 from the last case, so the [red] negative section colours it.
        // Typing 2 switches back to the first section and black.
        cell.setFormat("%d;[red]%d");
        assertEquals(Color.RED, cell.toDisplayCell().getFgColor());
        type(0, 0, "2");
        assertEquals(Color.BLACK, cell.toDisplayCell().getFgColor());
        type(0, 0, "1234.5");
        // The cell's own locale overrides the sheet's. The currency result is compared with the
        // JDK's German currency format rather than with a fixed string.
        cell.setLocale("de_DE");
        cell.setFormat("%.2f");
        assertEquals("1234,50", shown(0, 0));
        cell.setFormat("%Q");
        assertEquals(NumberFormat.getCurrencyInstance(Locale.GERMANY).format(1234.5), shown(0, 0));
        // With "fr", the result is the US form.
        cell.setLocale("fr");
        assertEquals("$1,234.50", shown(0, 0));
    }

    @Test
    public void undoAndRedoTakeBackEditsAndFormatting() {
        type(0, 0, "1");
        type(0, 0, "2");
        sheet.undo();
        assertEquals("1", shown(0, 0));
        sheet.redo();
        assertEquals("2", shown(0, 0));
        // Style changes made outside typing are recorded by passing before and after copies of
        // A1:B2 to updateCells, and pushUndo then makes them one step, so a single undo clears
        // both the bold and the locale.
        SheetCell[][] before = sheet.getCells(0, 0, 1, 1);
        sheet.getCell(0, 0).setBold(true);
        sheet.getCell(1, 1).setLocale("de_DE");
        sheet.updateCells(0, 0, 1, 1, before, sheet.getCells(0, 0, 1, 1));
        sheet.pushUndo();
        sheet.undo();
        assertFalse(sheet.getCell(0, 0).isBold());
        assertEquals("", sheet.getCell(1, 1).getLocale());
        sheet.redo();
        assertTrue(sheet.getCell(0, 0).isBold());
        assertEquals("de_DE", sheet.getCell(1, 1).getLocale());
        // An undo after cells moved must not put old cells back where others now stand.
        type(1, 0, "x");
        // A1 holds "2" and A2 holds "x". insertRow(0) moves them down one, and the undo that
        // follows leaves them in their new rows.
        sheet.insertRow(0);
        sheet.undo();
        assertEquals("2", shown(1, 0));
        assertEquals("x", shown(2, 0));
    }

    @Test
    public void rowsColumnsAndBlocksMoveWhileThereIsRoom() {
        for (int row = 0; row < 6; row++)
            for (int col = 0; col < 4; col++)
                type(row, col, "r" + row + "c" + col);
        // With every cell filled, inserting a row or column would push filled cells off the edge,
        // so both return false.
        assertFalse(sheet.insertRow(0));
        assertFalse(sheet.insertColumn(0));
        sheet.clearRange(3, 0, 5, 3);
        assertEquals(". . . .", row(3));
        // The sizes are set before the row and column removals and insertions at index 0, and the
        // checks below find them again at the same indices.
        sheet.setRowHeight(1, 33);
        sheet.setColumnWidth(1, 77);
        // Rows 3–5 are empty, so removing row 0 succeeds, and the former row 1 becomes row 0.
        assertTrue(sheet.removeRow(0));
        assertEquals("r1c0 r1c1 r1c2 r1c3", row(0));
        assertTrue(sheet.insertRow(0));
        assertEquals(". . . .", row(0));
        assertTrue(sheet.removeColumn(0));
        assertEquals("r1c1 r1c2 r1c3 .", row(1));
        assertTrue(sheet.insertColumn(0));
        assertEquals(". r1c1 r1c2 r1c3", row(1));
        assertEquals(33, sheet.getRowHeight(1));
        assertEquals(77, sheet.getColumnWidth(1));
        // Each block move returns whether it fit, and its result is checked row by row with row().
        assertFalse(sheet.insertRangeRight(1, 1, 1, 2));
        assertTrue(sheet.insertRangeDown(1, 1, 1, 1));
        assertEquals(". r1c1 r2c2 r2c3", row(2));
        assertEquals(". r2c1 . .", row(3));
        sheet.removeRangeUp(1, 2, 1, 3);
        assertEquals(". . r2c2 r2c3", row(1));
        assertTrue(sheet.insertRangeRight(1, 1, 2, 2));
        assertEquals(". . r1c1 .", row(2));
        sheet.removeRangeLeft(0, 1, 2, 2);
        assertEquals("r1c1 . . .", row(2));
        assertFalse(sheet.insertRangeDown(0, 0, 3, 0));
    }

    /**
     * Each cell's text is followed by '|', and with styles also its format, locale, bold flag,
     * typeface and background, one line per cell. The CSV check compares texts only.
     */
    private static String describe(Sheet loaded, boolean styles) {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < 6; row++)
            for (int col = 0; col < 4; col++) {
                SheetCell c = loaded.getCell(row, col);
                text.append(c.getText()).append('|');
                if (styles)
                    text.append(c.getFormat() + c.getLocale() + c.isBold() + c.getTypeface() + c.getBgColor() + '\n');
            }
        return text.toString();
    }

    @Test
    public void savedSheetLoadsBackEqual() throws Exception {
        // The values include a comma, quotes, a formula and a macro with angle brackets and an
        // ampersand, and all of them must come back unchanged.
        type(0, 0, "2.5");
        type(0, 1, "=A1*2");
        type(1, 0, "a,b");
        type(1, 1, "say \"hi\"");
        SheetCell cell = sheet.getCell(0, 1);
        cell.setFormat("%.1f");
        cell.setLocale("de_DE");
        cell.setBold(true);
        cell.setTypeface(FontFamily.MONOSPACE);
        cell.setBgColor(Color.GREEN);
        sheet.setRowHeight(2, 33);
        sheet.setColumnWidth(3, 77);
        sheet.setMacros("SUB Hello\n  PRINT \"<&>\"\nEND SUB\n");
        // "old" is written first so the backup's content can be recognised.
        Files.write(file.toPath(), "old".getBytes());
        // The sheet screen saves on pause, keeping a copy of the file as it was (auto backup is on).
        screen.pause();
        assertEquals("old", new String(Files.readAllBytes(new File(file + ".bak").toPath())));
        // The sheet is deliberately 1 by 1 with no locale, so the check that 24 cells come back
        // shows the load sized it to 6 by 4.
        Sheet back = new Sheet(1, 1, 20, 50, null);
        assertTrue(new DroidSheetFormat().load(file, back));
        assertEquals(24, back.getRowCount() * back.getColumnCount());
        assertEquals(33, back.getRowHeight(2));
        assertEquals(77, back.getColumnWidth(3));
        assertEquals(sheet.getMacros(), back.getMacros());
        assertEquals(describe(sheet, true), describe(back, true));
        // B1 = A1*2 = 5, shown with the stored "%.1f" and de_DE as "5,0", so the formula is
        // evaluated again in the loaded sheet.
        assertEquals("5,0", back.getCell(0, 1).toDisplayCell().getText());

        File csv = temp.newFile("s.csv");
        assertTrue(new CsvFormat().save(csv, sheet));
        // The CSV load goes into a sheet that is already 6 by 4, and only the cell texts are
        // compared.
        back = new Sheet(6, 4, 20, 50, null);
        assertTrue(new CsvFormat().load(csv, back));
        assertEquals(describe(sheet, false), describe(back, false));
    }
}
