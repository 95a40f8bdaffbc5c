/*
 * Builds a horizontally scrolling toolbar for the sheet activity. Every button goes into one
 * LinearLayout, and the order of the addView calls sets their left-to-right order. Each button
 * gets its own small listener, which reaches back through the activity field into
 * DroidSheetActivity. Two static flags decide whether the undo/redo and sort buttons exist, and
 * the help button exists only if the application supplies a help class. The toolbar-hints setting
 * is read while buttons are created, so it takes effect only when a new toolbar is constructed.
 */
package com.evvelix.droidsheet;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evvelix.util.PreferencesHelper;

/**
 * This class creates the toolbar displayed on the DroidSheetActivity. The
 * toolbar contains buttons for saving, undo and redo, cell formatting,
 * clipboard, row and column operations, macros, zoom, settings and help.
 */
public class SheetToolbar extends HorizontalScrollView 
{

    // ***** Member variables
    //
    /**
     * Reference back to the parent application's activity
     */
    DroidSheetActivity activity = null;

    /**
     * Taken from getResources in the constructor; createToolbarButton uses it for drawables, so it
     * must be set before any button is created.
     */
    Resources resources = null;

    /**
     * Stays null unless the running Application is a DroidSheetApplication, and in that case no
     * help button is added.
     */
    private DroidSheetApplication sheetApp = null;

    /**
     * The scroll view's single child; every button is added here rather than to the scroll view
     * itself.
     */
    private LinearLayout buttonLayout = null;

    /**
     * The help activity class supplied by the application, if any
     */
    private Class helpActivityClass = null;

    /**
     * Preferences from PreferencesHelper, used here only to read the saved zoom.
     */
    SharedPreferences prefs;

    /**
     * Saved sheet zoom factor; it is 1.0 when no value has been stored under the zoom key.
     */
    float zoom = 1.0F;

    /**
     * Each button field is either a text-and-icon Button or an icon-only ImageButton, so the
     * fields are typed as View.
     */
    private View saveButton;

    /**
     * Null when showUndoRedo is false, because the button is never created.
     */
    private View undoButton;

    private View redoButton;

    private View formatButton;

    private View fontButton;

    private View textSizeButton;

    private View textColorButton;

    private View cellColorButton;

    private View boldButton;

    private View italicButton;

    private View underlineButton;

    private View alignLeftButton;

    private View alignCenterButton;

    private View alignRightButton;

    private View cutButton;

    private View copyButton;

    private View pasteButton;

    private View insertRowsButton;

    private View deleteRowsButton;

    private View insertColumnsButton;

    private View deleteColumnsButton;

    private View rowHeightButton;

    private View columnWidthButton;

    /**
     * Null while showSort is false; this button and sortZtoAButton exist only when the flag is
     * set.
     */
    private View sortAtoZButton;

    private View sortZtoAButton;

    private View editMacrosButton;

    private View runMacroButton;

    private View zoomInButton;

    private View zoomOutButton;

    private View settingsButton;

    /**
     * Null unless a DroidSheetApplication returns a non-null help activity class.
     */
    private View helpButton;

    /**
     * Checked twice in the constructor, once to create the undo and redo buttons and once to
     * attach their listeners. Both checks must agree, or setOnClickListener would run on a null
     * field.
     */
    private static boolean showUndoRedo = true;

    /**
     * While false, the sort buttons and their listeners are skipped entirely.
     */
    private static boolean showSort = false;

    /**
     * The constructor sets up the layout for the toolbar and creates the
     * buttons.
     * 
     * @param activity
     *            The activity that the toolbar is being created for
     */
    public SheetToolbar(DroidSheetActivity activity) {
        // The activity serves as the view's Context.
        super(activity);

        // Get a reference to the activity
        this.activity = activity;
        // Must run before the first createToolbarButton call, which reads drawables from this
        // field.
        this.resources = getResources();
        prefs = PreferencesHelper.getPreferences(activity);
        // Falls back to 1.0 when the key is absent.
        zoom = prefs.getFloat("com.visualisationsystems.droidsheet.sheetZoom", 1F);

        // The application may supply the help activity class
        Application application = activity.getApplication();
        // The instanceof test also rules out null, and only a DroidSheetApplication can supply a
        // help activity class.
        if (application != null && application instanceof DroidSheetApplication) {
            sheetApp = (DroidSheetApplication) application;
        }

        // First, lets create a horizontal button layout
        buttonLayout = new LinearLayout(this.activity);
        // Horizontal orientation puts the buttons in a single row, which the scroll view lets the
        // user pan through.
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Save is added first, so it sits at the left end of the row.
        saveButton = createToolbarButton(R.drawable.save, R.string.save);
        buttonLayout.addView(saveButton);

        if (showUndoRedo) {
            undoButton = createToolbarButton(R.drawable.undo, R.string.undo);
            buttonLayout.addView(undoButton);

            redoButton = createToolbarButton(R.drawable.redo, R.string.redo);
            buttonLayout.addView(redoButton);
        }

        formatButton = createToolbarButton(R.drawable.number_settings, R.string.format);
        buttonLayout.addView(formatButton);

        fontButton = createToolbarButton(R.drawable.typeface, R.string.font);
        buttonLayout.addView(fontButton);

        textSizeButton = createToolbarButton(R.drawable.fontsize, R.string.text_size);
        buttonLayout.addView(textSizeButton);

        textColorButton = createToolbarButton(R.drawable.color_text, R.string.text_color);
        buttonLayout.addView(textColorButton);

        cellColorButton = createToolbarButton(R.drawable.colors, R.string.cell_color);
        buttonLayout.addView(cellColorButton);

        boldButton = createToolbarButton(R.drawable.bold, R.string.bold);
        buttonLayout.addView(boldButton);

        italicButton = createToolbarButton(R.drawable.italic, R.string.italic);
        buttonLayout.addView(italicButton);

        underlineButton = createToolbarButton(R.drawable.underline, R.string.underline);
        buttonLayout.addView(underlineButton);

        alignLeftButton = createToolbarButton(R.drawable.align_left, R.string.align_left);
        buttonLayout.addView(alignLeftButton);

        alignCenterButton = createToolbarButton(R.drawable.align_middle, R.string.align_center);
        buttonLayout.addView(alignCenterButton);

        alignRightButton = createToolbarButton(R.drawable.align_right, R.string.align_right);
        buttonLayout.addView(alignRightButton);

        cutButton = createToolbarButton(R.drawable.cut, R.string.cut);
        buttonLayout.addView(cutButton);

        copyButton = createToolbarButton(R.drawable.copy, R.string.copy);
        buttonLayout.addView(copyButton);

        pasteButton = createToolbarButton(R.drawable.paste, R.string.paste);
        buttonLayout.addView(pasteButton);

        insertRowsButton = createToolbarButton(R.drawable.form_insert_row, R.string.insert_rows);
        buttonLayout.addView(insertRowsButton);

        deleteRowsButton = createToolbarButton(R.drawable.form_remove_row, R.string.delete_rows);
        buttonLayout.addView(deleteRowsButton);

        insertColumnsButton = createToolbarButton(R.drawable.form_insert_col, R.string.insert_columns);
        buttonLayout.addView(insertColumnsButton);

        deleteColumnsButton = createToolbarButton(R.drawable.form_remove_col, R.string.delete_columns);
        buttonLayout.addView(deleteColumnsButton);

        rowHeightButton = createToolbarButton(R.drawable.row_high_average, R.string.row_height);
        buttonLayout.addView(rowHeightButton);

        columnWidthButton = createToolbarButton(R.drawable.col_width_average, R.string.column_width);
        buttonLayout.addView(columnWidthButton);

        if (showSort) {
            // Sort buttons use createIconButton, so they never show a text label even when toolbar
            // hints are on.
            sortAtoZButton = this.createIconButton(R.drawable.sort_atoz);
            buttonLayout.addView(sortAtoZButton);

            sortZtoAButton = this.createIconButton(R.drawable.sort_ztoa);
            buttonLayout.addView(sortZtoAButton);
        }

        editMacrosButton = createToolbarButton(R.drawable.edit, R.string.edit_macros);
        buttonLayout.addView(editMacrosButton);

        runMacroButton = createToolbarButton(R.drawable.run_macro, R.string.run_macro);
        buttonLayout.addView(runMacroButton);

        zoomInButton = createToolbarButton(R.drawable.zoom_in, R.string.zoom_in);
        buttonLayout.addView(zoomInButton);

        zoomOutButton = createToolbarButton(R.drawable.zoom_out, R.string.zoom_out);
        buttonLayout.addView(zoomOutButton);

        settingsButton = createToolbarButton(R.drawable.settings, R.string.settings);
        buttonLayout.addView(settingsButton);
        // The settings button gets its listener here, unlike the others, which are attached after
        // all buttons are built.
        settingsButton.setOnClickListener(new ToolbarSettingsListener(this));

        if (sheetApp != null) {
            // The help button is added only when the application returns a class, and it is placed
            // last in the row.
            helpActivityClass = sheetApp.getHelpActivityClass(this);
            if (helpActivityClass != null) {
                helpButton = createToolbarButton(R.drawable.help, R.string.help);
                buttonLayout.addView(helpButton);
                helpButton.setOnClickListener(new HelpListener(this));
            }
        }

        // These buttons were all created above without a flag check, so the fields are non-null
        // here.
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

        // Uses the same flag as creation, so listeners are attached only to buttons that exist.
        if (showUndoRedo) {
            undoButton.setOnClickListener(new UndoClickListener(this));
            redoButton.setOnClickListener(new RedoClickListener(this));
        }

        saveButton.setOnClickListener(new SaveButtonClickListener(this));
        // Save also reacts to a long press, through a separate listener.
        saveButton.setOnLongClickListener(new SaveButtonLongClickListener(this));

        formatButton.setOnClickListener(new FormatCellsClickListener(this));
        textColorButton.setOnClickListener(new TextColorPickerListener(this));
        cellColorButton.setOnClickListener(new CellColorPickerListener(this));

        alignLeftButton.setOnClickListener(new AlignLeftListener(this));
        alignCenterButton.setOnClickListener(new AlignCenterListener(this));
        alignRightButton.setOnClickListener(new AlignRightListener(this));
        boldButton.setOnClickListener(new BoldListener(this));
        italicButton.setOnClickListener(new ItalicListener(this));
        underlineButton.setOnClickListener(new UnderlineListener(this));

        if (showSort) {
            sortAtoZButton.setOnClickListener(new SortAscendingListener(this));
            sortZtoAButton.setOnClickListener(new SortDescendingListener(this));
        }

        insertRowsButton.setOnClickListener(new InsertRowsListener(this));
        deleteRowsButton.setOnClickListener(new DeleteRowsListener(this));

        insertColumnsButton.setOnClickListener(new InsertColumnsListener(this));
        deleteColumnsButton.setOnClickListener(new DeleteColumnsListener(this));
        cutButton.setOnClickListener(new CutCellsClickListener(this));
        copyButton.setOnClickListener(new CopyCellsClickListener(this));
        pasteButton.setOnClickListener(new PasteCellsClickListener(this));
        columnWidthButton.setOnClickListener(new ColumnWidthClickListener(this));
        rowHeightButton.setOnClickListener(new RowHeightClickListener(this));
        editMacrosButton.setOnClickListener(new EditMacrosClickListener(this));
        runMacroButton.setOnClickListener(new RunMacrosClickListener(this));

        fontButton.setOnClickListener(new FontFamilyClickListener(this));
        textSizeButton.setOnClickListener(new FontSizeClickListener(this));

        // Now the whole toolbar
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
        // White background to match the buttons, which are also painted white.
        this.setBackgroundColor(0xffffffff);
        // The button row becomes the scroll view's only child.
        this.addView(buttonLayout);
    }

    /**
     * Creates an icon-only ImageButton whatever the hint setting. Its default background is
     * removed and replaced with white, and it gets 10 pixels of padding on each side.
     */
    private View createIconButton(int resourceId) {
        View button = null;
        button = new ImageButton(activity);
        if (button != null) {
            ((ImageButton) button).setImageResource(resourceId);
            button.setBackgroundResource(0);
            button.setBackgroundColor(0xffffffff);
            button.setPadding(10, 10, 10, 10);
        }
        return button;
    }

    /**
     * Creates a labelled or icon-only button depending on the toolbar-hints setting at the time of
     * the call. The labelled kind is a Button with the icon drawn above its text. The other kind
     * is an ImageButton with no text. Both get a white background and 10-pixel padding, so the two
     * kinds match in spacing.
     */
    private View createToolbarButton(int resourceId, int labelId) {
        View button = null;
        // The setting is read on each call, but calls happen only in the constructor, so changing
        // it affects only toolbars built afterwards.
        if (SettingsActivity.isToolbarHints(activity)) {
            button = new Button(activity);
            if (button != null) {
                ((Button) button).setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(resourceId), null, null);
                ((Button) button).setText(labelId);
                // Clearing the background resource first removes the default button frame before
                // the plain white color is set.
                button.setBackgroundResource(0);
                button.setBackgroundColor(0xffffffff);
                button.setPadding(10, 10, 10, 10);
            }
        } else {
            button = new ImageButton(activity);
            if (button != null) {
                ((ImageButton) button).setImageResource(resourceId);
                button.setBackgroundResource(0);
                button.setBackgroundColor(0xffffffff);
                button.setPadding(10, 10, 10, 10);
            }
        }

        return button;
    }
}
