/*
 * Tests the toolbar and options menu of the sheet screen end to end. Each test opens a small CSV
 * file, selects cells by tapping and dragging, presses toolbar buttons or menu items, answers
 * their dialogs, and then reads back cell styles, display texts, row heights, column widths and
 * the stored zoom. The steps share one sheet and one selection in a fixed sequence, so each
 * assertion depends on everything before it, and reordering steps changes what is selected and
 * what the cells hold.
 */
package com.evvelix.droidsheet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.evvelix.droidsheet.cell.SheetCell;
import com.evvelix.util.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SheetToolbarTest extends SheetTestBase {

    /**
     * Returns the model cell for style checks, unlike text(), which gives the formatted display
     * text.
     */
    SheetCell cell(int row, int col) {
        return a.getSheet().getCell(row, col);
    }

    /** A finger drawn from one cell to another. */
    void drag(int row1, int col1, int row2, int col2) {
        // One move between down and up, with the same centre arithmetic as tap: drag(0, 0, 1, 1)
        // goes from (150, 48) to (250, 80).
        touch(150 + 100 * col1, 48 + 32 * row1, 150 + 100 * col2, 48 + 32 * row2);
    }

    float zoom() {
        // The default of 0 means a zero result shows that no zoom step has stored a value yet.
        return PreferencesHelper.getPreferences(a).getFloat("com.visualisationsystems.droidsheet.sheetZoom", 0);
    }

    /** Whether the options menu shows all these items. */
    boolean shown(int... ids) {
        // A fresh menu is built each call, and both create and prepare run, so visibility reflects
        // the current selection and clipboard.
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onPrepareOptionsMenu(menu);
        for (int id : ids)
            if (!menu.findItem(id).isVisible())
                return false;
        // With no ids this returns true.
        return true;
    }

    /** Touches the picker of the dialog shown at these points, and confirms its colour. */
    void pickColor(float... xy) {
        ColorPickerView picker = (ColorPickerView) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
        // The dialog is never measured in a test, so the picker is given a 400 by 300 size for the
        // touch points to land on.
        picker.layout(0, 0, 400, 300);
        long t = SystemClock.uptimeMillis();
        // Each pair is a separate down event, so pickColor(175, 0, 380, 100) touches the square
        // and then the band.
        for (int i = 0; i < xy.length; i += 2)
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[i], xy[i + 1], 0));
        ok();
    }

    @Test
    public void formatsTheSelection() throws Exception {
        // Row 0 holds 1234.5 and b, and row 1 holds c and d.
        open(file("f.csv", "1234.5,b\nc,d\n"));
        tap(0, 0);
        // The drag selects the 2 by 2 block A1:B2, so each style button applies to all four cells,
        // and the checks sample B2, B1 and A2.
        drag(0, 0, 1, 1);
        press(R.string.bold);
        press(R.string.italic);
        press(R.string.underline);
        assertTrue(cell(1, 1).isBold() && cell(1, 1).isItalic() && cell(1, 1).isUnderlined());
        press(R.string.align_right);
        assertEquals(Justify.RightJustify, cell(0, 1).getJustify());
        press(R.string.align_center);
        assertEquals(Justify.CenterJustify, cell(0, 1).getJustify());
        press(R.string.align_left);
        assertEquals(Justify.LeftJustify, cell(0, 1).getJustify());
        press(R.string.font);
        // The third entry of the font list gives MONOSPACE.
        shadowOf(dialog()).clickOnItem(2);
        assertEquals(FontFamily.MONOSPACE, cell(1, 0).getTypeface());
        press(R.string.text_size);
        // The eighth entry of the size list gives 24.
        shadowOf(dialog()).clickOnItem(7);
        assertEquals(24f, cell(1, 0).getFontSize(), 0);
        // The square gives saturation across and value down, the band on the right the hue (a third down: green).
        press(R.string.text_color);
        pickColor(175, 0, 380, 100);
        assertEquals(0xff80ff80, cell(1, 1).getFgColor());
        press(R.string.cell_color);
        // The same square point without a band touch gives 0xffff8080, so the band point alone
        // turned the text colour into 0xff80ff80.
        pickColor(175, 0);
        assertEquals(0xffff8080, cell(1, 1).getBgColor());
        // The tap narrows the selection to A1 before the format dialog opens.
        tap(0, 0);
        press(R.string.format);
        // The format dialog is not an AlertDialog, so it is taken from ShadowDialog.
        CellFormatDialog format = (CellFormatDialog) ShadowDialog.getLatestDialog();
        ((Spinner) format.findViewById(R.id.topBorderColorSpinner)).setSelection(1);
        ((Spinner) format.findViewById(R.id.cellFormat)).setSelection(2);
        format.setLocaleCode("de_DE");
        // The cell is checked only after the idle, dismiss and idle that follow.
        idle();
        format.dismiss();
        idle();
        assertEquals(0xffff0000, cell(0, 0).getTopBorderColor());
        // Format choice 2 with the de_DE locale shows 1234.5 as "1234,50". The undo then clears
        // the format back to "".
        assertEquals("1234,50", text(0, 0));
        press(R.string.undo);
        assertEquals("", cell(0, 0).getFormat());
        press(R.string.redo);
        assertEquals("1234,50", text(0, 0));
        press(R.string.zoom_in);
        // Zoom in stores 1.1 and zoom out returns it to 1. The small delta allows for float
        // rounding.
        assertEquals(1.1f, zoom(), 1e-6);
        press(R.string.zoom_out);
        assertEquals(1f, zoom(), 1e-6);
    }

    @Test
    public void movesCellsRowsAndColumns() throws Exception {
        // Four rows are stored before open so that the sheet has rows 0 to 3, which the last
        // section needs to run out of space. commit writes synchronously, so the value is in place
        // when the activity reads it.
        PreferencesHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.visualisationsystems.droidsheet.maxRows", "4").commit();
        open(file("m.csv", "1,=A1+1\n"));
        tap(0, 1);
        // With a single cell selected, the cell items show, paste stays hidden while nothing has
        // been copied, and the row, column and run items are hidden.
        assertTrue(shown(R.id.insert_cells, R.id.delete_cells, R.id.copy_cells, R.id.format_cells));
        assertFalse(shown(R.id.paste_cells) || shown(R.id.insert_rows) || shown(R.id.insert_columns) || shown(R.id.run));
        press(R.string.underline);
        press(R.string.copy);
        assertTrue(shown(R.id.paste_cells));
        tap(1, 1);
        press(R.string.paste);
        // Copying B1 to B2 shifts the relative A1 to A2, and the text comes back in the form "=(A2
        // + 1)". The underline set before the copy travels with it.
        assertEquals("=(A2 + 1)", cell(1, 1).getText());
        assertTrue(cell(1, 1).isUnderlined());
        enter(1, 0, "5");
        // A2 = 5, so B2 = A2 + 1 = 6.
        assertEquals("6", text(1, 1));
        // A row header selects the row: insert one there, delete it again, set its height.
        touch(50, 80);
        // touch(50, 80) landed in the row header (x below 100) at row 1 (y 64–96), so the row
        // items show and the cell items hide.
        assertTrue(shown(R.id.insert_rows, R.id.set_row_height));
        assertFalse(shown(R.id.insert_cells));
        // Inserting at row 1 pushes the 5 from A2 down to A3. ok() confirms the dialog the menu
        // opens.
        press(R.string.insert_rows);
        ok();
        assertEquals("", text(1, 0));
        assertEquals("5", text(2, 0));
        press(R.string.delete_rows);
        ok();
        assertEquals("5", text(1, 0));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.set_row_height));
        ((EditText) shadowOf(dialog()).getView()).setText("40");
        ok();
        // Row 1 was the selected row, so it gets the 40.
        assertEquals(40, a.getSheet().getRowHeight(1));
        // Columns A and B: a header, then a drag from the column.
        touch(150, 10);
        // touch(150, 10) hit column A's header (y below 32), and the drag extends the column
        // selection to B.
        drag(0, 0, 0, 1);
        assertTrue(shown(R.id.insert_columns, R.id.set_column_width));
        press(R.string.insert_columns);
        ok();
        // Two columns were inserted, so A1's 1 moved to C1. Deleting them brings it back.
        assertEquals("1", text(0, 2));
        press(R.string.delete_columns);
        ok();
        assertEquals("1", text(0, 0));
        press(R.string.column_width);
        ((EditText) shadowOf(dialog()).getView()).setText("70");
        ok();
        assertEquals(70, a.getSheet().getColumnWidth(1));
        // Cells, each way the two choices shift them.
        tap(0, 0);
        // Inserting or deleting cells needs two confirmations. With the default choice, A1's 1
        // moves down to A2.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.insert_cells));
        ok();
        ok();
        assertEquals("1", text(1, 0));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.delete_cells));
        ok();
        ok();
        assertEquals("1", text(0, 0));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.insert_cells));
        ((RadioButton) shadowOf(dialog()).getView().findViewById(R.id.shiftCellsRight)).setChecked(true);
        ok();
        ok();
        assertEquals("1", text(0, 1));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.delete_cells));
        ((RadioButton) shadowOf(dialog()).getView().findViewById(R.id.shiftCellsLeft)).setChecked(true);
        ok();
        ok();
        assertEquals("1", text(0, 0));
        // Cut, paste on the last row, and two rows that have no room there.
        press(R.string.cut);
        assertEquals("", text(0, 0));
        // Row 3 is the last of the four rows, so a single cut cell still fits there.
        tap(3, 0);
        press(R.string.paste);
        assertEquals("1", text(3, 0));
        tap(0, 0);
        // The two-row block A1:A2 cannot fit below row 3, so the paste is refused with the
        // not-enough-space dialog.
        drag(0, 0, 1, 0);
        press(R.string.copy);
        tap(3, 0);
        press(R.string.paste);
        assertEquals(a.getString(R.string.not_enough_space_to_insert_here), title(dialog()));
    }
}
