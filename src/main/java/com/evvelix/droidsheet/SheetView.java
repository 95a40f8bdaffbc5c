/*
 * Every size is worked out on demand from the sheet's row heights and column widths times the
 * zoom, and a view position is header size plus sheet position minus scroll offset; columnUnder
 * and rowUnder turn a position back into an index. Touches go to a GestureDetector whose Gestures
 * listener keeps the shared selection, anchor and extending state. onDown must run before onScroll
 * because it decides whether the drag stretches or scrolls. onDraw paints cells inside a clip,
 * then the selection and edit outlines, then the headers over the top.
 */
package com.evvelix.droidsheet;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evvelix.droidsheet.cell.Sheet;

/**
 * The sheet view: column and row headers and the visible cells, whose borders make the grid, drawn
 * from the scroll offset at the zoom set. Tapping a cell selects it and tells the listener; tapping a column or
 * row header selects that whole column or row; a drag that starts on the selection stretches it
 * from its first corner to the cell under the finger, any other drag scrolls; a long press opens
 * the same menu as the options menu.
 */
public class SheetView extends View {

    private static final int HEADER_COLOR = Color.LTGRAY;
    private static final int GRID_COLOR = Color.GRAY;
    private static final int SELECTION_FILL = 0x403366CC;
    private static final int SELECTION_OUTLINE = 0xFF3366CC;
    private static final int EDIT_OUTLINE = 0xFFCC3333;

    /**
     * Kept for the menu inflater and onPrepareOptionsMenu when the context menu is built.
     */
    private final Activity activity;
    private final Sheet sheet;
    private final int defaultRowHeight;
    private final int defaultColumnWidth;
    private final float defaultFontSize;
    private final GestureDetector gestures;
    private final Paint fill = new Paint();
    private final Paint line = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Multipliers for every width and height drawn, headers included; the font size follows
     * heightZoom.
     */
    private float widthZoom = 1.0f;
    private float heightZoom = 1.0f;
    /** How far the cells are scrolled, in pixels. */
    private float offsetX;
    private float offsetY;
    /**
     * Null until the first tap; select is the only place that sets it.
     */
    private Selection selection;
    /** The corner a selection grows from. */
    private int anchorRow;
    private int anchorCol;
    /**
     * -1 means no edit cell; onDraw outlines the cell only while both indexes are inside the
     * sheet.
     */
    private int editRow = -1;
    private int editCol = -1;
    /** Whether the drag going on stretches the selection rather than scrolling. */
    private boolean extending;
    private CellSelectionListener listener;

    public SheetView(Activity activity, Sheet sheet, int defaultRowHeight, int defaultColumnWidth,
            float defaultFontSize) {
        super(activity);
        this.activity = activity;
        this.sheet = sheet;
        this.defaultRowHeight = defaultRowHeight;
        this.defaultColumnWidth = defaultColumnWidth;
        this.defaultFontSize = defaultFontSize;
        gestures = new GestureDetector(activity, new Gestures());
        // Without double taps, each of two quick taps selects its own cell.
        gestures.setOnDoubleTapListener(null);
        line.setStyle(Paint.Style.STROKE);
        setLongClickable(true);
        // Registering here lets the sheet's refresh call postInvalidate on this view when cells
        // change.
        sheet.setView(this);
    }

    /** The selected block, or null before anything is selected. */
    public Selection getSelection() {
        return selection;
    }

    public void setZoom(float widthZoom, float heightZoom) {
        this.widthZoom = widthZoom;
        this.heightZoom = heightZoom;
        // A zero move re-clamps the offset, because the maximum scroll changes with the zoom.
        moveOffset(0, 0);
    }

    public void setCellSelectionListener(CellSelectionListener listener) {
        this.listener = listener;
    }

    /** Marks the cell the next entry goes to. */
    public void setEditCell(int row, int col) {
        editRow = row;
        editCol = col;
        invalidate();
    }

    /**
     * The row-number header column is one default column wide at the current zoom; the column-name
     * row is one default row high.
     */
    private float headerWidth() {
        return defaultColumnWidth * widthZoom;
    }

    private float headerHeight() {
        return defaultRowHeight * heightZoom;
    }

    private float columnWidth(int col) {
        return sheet.getColumnWidth(col) * widthZoom;
    }

    private float rowHeight(int row) {
        return sheet.getRowHeight(row) * heightZoom;
    }

    /** The left edge of a column, measured from the left edge of column A. */
    private float columnX(int col) {
        // Sums widths on every call, so the cost grows with the column index; widths 100 and 80 at
        // zoom 1.5 give columnX(2) = 270.
        float x = 0;
        for (int c = 0; c < col; c++)
            x += columnWidth(c);
        return x;
    }

    /** The top edge of a row, measured from the top edge of row 1. */
    private float rowY(int row) {
        float y = 0;
        for (int r = 0; r < row; r++)
            y += rowHeight(r);
        return y;
    }

    /** The column at an x measured as in columnX (column A when left of it), or -1 past the last. */
    private int columnAt(float x) {
        // With widths 100 and 80 at zoom 1, x = 150 gives column 1 and x = 180 gives -1 when there
        // are two columns.
        float right = 0;
        for (int col = 0; col < sheet.getColumnCount(); col++) {
            right += columnWidth(col);
            if (x < right)
                return col;
        }
        return -1;
    }

    /** The row at a y measured as in rowY (row 1 when above it), or -1 past the last. */
    private int rowAt(float y) {
        float bottom = 0;
        for (int row = 0; row < sheet.getRowCount(); row++) {
            bottom += rowHeight(row);
            if (y < bottom)
                return row;
        }
        return -1;
    }

    /** Where a column's left edge is on the view. */
    private float screenX(int col) {
        // A header 80 wide, columnX 200 and offset 50 put the edge at 230.
        return headerWidth() + columnX(col) - offsetX;
    }

    /** Where a row's top edge is on the view. */
    private float screenY(int row) {
        return headerHeight() + rowY(row) - offsetY;
    }

    /** The column under an x on the view, as columnAt. */
    private int columnUnder(float x) {
        // Undoes screenX: subtracting the header and adding the offset turns a view x into a sheet
        // x.
        return columnAt(x - headerWidth() + offsetX);
    }

    /** The row under a y on the view, as rowAt. */
    private int rowUnder(float y) {
        return rowAt(y - headerHeight() + offsetY);
    }

    /** Moves the scroll offset, keeping the cells within the sheet. */
    private void moveOffset(float dx, float dy) {
        // The greatest offset that still fills the cell area: total sheet width less the room
        // beside the header. When the sheet is narrower than the view this is negative.
        float maxX = columnX(sheet.getColumnCount()) - (getWidth() - headerWidth());
        float maxY = rowY(sheet.getRowCount()) - (getHeight() - headerHeight());
        // min comes first and max last, so a negative maximum yields 0 and the sheet stays pinned
        // to its top-left corner.
        offsetX = Math.max(0, Math.min(offsetX + dx, maxX));
        offsetY = Math.max(0, Math.min(offsetY + dy, maxY));
        invalidate();
    }

    private void select(Selection selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning the detector's result matters for the down event: onDown returns true, which
        // keeps the rest of the gesture coming to this view.
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A new size changes the maximum scroll, so the current offset is clamped again.
        moveOffset(0, 0);
    }

    /** Fills the context menu with the options menu's items, shown and hidden as there. */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        activity.getMenuInflater().inflate(R.menu.spreadsheet, menu);
        // Called after inflating so the items exist when the activity shows or hides them.
        activity.onPrepareOptionsMenu(menu);
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            int row = rowUnder(e.getY());
            int col = columnUnder(e.getX());
            // A drag stretches only when it starts in the cell area on a cell of the current
            // selection. A touch past the last row or column gets -1, which contains rejects, so
            // such a drag scrolls.
            extending = selection != null && e.getX() >= headerWidth() && e.getY() >= headerHeight()
                    && selection.contains(row, col);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap in the top-left corner lies in both headers and matches none of the branches,
            // so it does nothing.
            boolean inColumnHeader = e.getY() < headerHeight();
            boolean inRowHeader = e.getX() < headerWidth();
            int row = rowUnder(e.getY());
            int col = columnUnder(e.getX());
            if (inColumnHeader && !inRowHeader && col >= 0) {
                // A column selection is anchored at row 0 so a stretch keeps the full height; a
                // row selection is likewise anchored at column 0.
                anchorRow = 0;
                anchorCol = col;
                select(new Selection(0, col, sheet.getRowCount() - 1, col, false, true));
            } else if (inRowHeader && !inColumnHeader && row >= 0) {
                anchorRow = row;
                anchorCol = 0;
                select(new Selection(row, 0, row, sheet.getColumnCount() - 1, true, false));
            } else if (!inColumnHeader && !inRowHeader && row >= 0 && col >= 0) {
                anchorRow = row;
                anchorCol = col;
                select(new Selection(row, col, row, col, false, false));
                // The listener hears only about single-cell taps, not header selections.
                if (listener != null)
                    listener.onCellSelected(row, col);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!extending) {
                // The detector's distances are positive when the finger moves left or up, so
                // adding them to the offset moves the content with the finger.
                moveOffset(distanceX, distanceY);
                return true;
            }
            int row = rowUnder(e2.getY());
            int col = columnUnder(e2.getX());
            boolean rows = selection.isRowSelection();
            boolean columns = selection.isColumnSelection();
            // A row selection always runs to the last column and a column selection to the last
            // row. From anchor (3, 0), a row selection dragged to row 6, column 2 becomes rows 3
            // to 6 across every column. When the finger is past the sheet's end the selection
            // stays as it was.
            if (row >= 0 && col >= 0)
                select(new Selection(anchorRow, anchorCol, columns ? sheet.getRowCount() - 1 : row,
                        rows ? sheet.getColumnCount() - 1 : col, rows, columns));
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Hands the press to the view's own long-click handling, which is how the context menu
            // filled by onCreateContextMenu is reached; setLongClickable(true) in the constructor
            // allows it.
            performLongClick();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float headerWidth = headerWidth();
        float headerHeight = headerHeight();
        // rowAt gives -1 when the offset lies past the last row, so 0 is used instead.
        int firstRow = Math.max(rowAt(offsetY), 0);
        int firstCol = Math.max(columnAt(offsetX), 0);
        // The first row may be partly scrolled away, so top can lie above the header edge; the
        // clip hides that part.
        float top = screenY(firstRow);
        float left = screenX(firstCol);
        canvas.drawColor(Color.WHITE);

        canvas.save();
        // Limits the cells to the area beside the headers, so partly scrolled cells never paint
        // over them.
        canvas.clipRect(headerWidth, headerHeight, getWidth(), getHeight());
        float y = top;
        // The loop stops at the last row or once y passes the view's bottom. rowHeight(row++)
        // reads the height of the row just drawn before moving to the next.
        for (int row = firstRow; row < sheet.getRowCount() && y < getHeight(); y += rowHeight(row++)) {
            float x = left;
            for (int col = firstCol; col < sheet.getColumnCount() && x < getWidth(); x += columnWidth(col++))
                drawCell(canvas, row, col, x, y, columnWidth(col), rowHeight(row));
        }
        // Drawn after all the cells so the translucent fill and outline lie on top. screenX of the
        // column after the last gives the right edge.
        if (selection != null) {
            float x = screenX(selection.getLeftCol());
            float right = screenX(selection.getRightCol() + 1);
            float selectionTop = screenY(selection.getTopRow());
            float bottom = screenY(selection.getBottomRow() + 1);
            fill.setColor(SELECTION_FILL);
            canvas.drawRect(x, selectionTop, right, bottom, fill);
            outline(canvas, x, selectionTop, right, bottom, SELECTION_OUTLINE);
        }
        if (editRow >= 0 && editRow < sheet.getRowCount() && editCol >= 0 && editCol < sheet.getColumnCount()) {
            float x = screenX(editCol);
            float editTop = screenY(editRow);
            outline(canvas, x, editTop, x + columnWidth(editCol), editTop + rowHeight(editRow), EDIT_OUTLINE);
        }
        // Removes the cell-area clip before the headers are painted.
        canvas.restore();

        fill.setColor(HEADER_COLOR);
        // The two header bands overlap in the top-left corner, which is painted twice in the same
        // colour.
        canvas.drawRect(0, 0, getWidth(), headerHeight, fill);
        canvas.drawRect(0, 0, headerWidth, getHeight(), fill);
        // A size of 0 selects the default font size, scaled by heightZoom like the cell text.
        setTextStyle(Typeface.DEFAULT, false, false, false, Color.BLACK, 0);
        text.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        // The clip starts at the header's width so scrolled names never cover the top-left corner.
        canvas.clipRect(headerWidth, 0, getWidth(), headerHeight);
        float x = left;
        // Uses the same firstCol and left as the cell loop so each name stays lined up over its
        // column.
        for (int col = firstCol; col < sheet.getColumnCount() && x < getWidth(); x += columnWidth(col++))
            drawHeader(canvas, Sheet.columnName(col), x, 0, columnWidth(col), headerHeight);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, headerHeight, headerWidth, getHeight());
        y = top;
        for (int row = firstRow; row < sheet.getRowCount() && y < getHeight(); y += rowHeight(row++))
            drawHeader(canvas, Sheet.rowName(row), 0, y, headerWidth, rowHeight(row));
        canvas.restore();
    }

    private void outline(Canvas canvas, float left, float top, float right, float bottom, int color) {
        line.setColor(color);
        line.setStrokeWidth(3);
        canvas.drawRect(left, top, right, bottom, line);
    }

    private void drawHeader(Canvas canvas, String name, float x, float y, float width, float height) {
        line.setColor(GRID_COLOR);
        line.setStrokeWidth(1);
        canvas.drawRect(x, y, x + width, y + height, line);
        // ascent is negative, so this centres the text vertically: height 30, ascent -12 and
        // descent 3 put the baseline at y + 19.5.
        canvas.drawText(name, x + width / 2, y + (height - text.ascent() - text.descent()) / 2, text);
    }

    /** Sets the text paint; a font size of 0 means the default size. */
    private void setTextStyle(Typeface typeface, boolean bold, boolean italic, boolean underlined, int color,
            float fontSize) {
        // BOLD and ITALIC or'd together give Typeface.BOLD_ITALIC.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        text.setTypeface(Typeface.create(typeface, style));
        text.setUnderlineText(underlined);
        text.setColor(color);
        // The default size 14 at zoom 1.5 draws at 21.
        text.setTextSize((fontSize == 0 ? defaultFontSize : fontSize) * heightZoom);
    }

    /** Draws a cell's background, borders (the grid) and text; a cell that fails shows the error's message. */
    private void drawCell(Canvas canvas, int row, int col, float x, float y, float width, float height) {
        Cell cell = sheet.getCell(row, col);
        RenderedCell shown;
        try {
            // A cell whose display fails, for example with a FormulaException, shows the message
            // in sans serif, using the cell's own alignment, size and colour and none of bold,
            // italic or underline.
            shown = cell.toDisplayCell();
        } catch (RuntimeException e) {
            shown = new RenderedCell(e.getMessage(), Typeface.SANS_SERIF, cell.getJustify(), cell.getFontSize(),
                    cell.getFgColor(), false, false, false);
        }
        // The order is background, then borders, then text, so borders and text are never covered
        // by the fill.
        fill.setColor(cell.getBgColor());
        canvas.drawRect(x, y, x + width, y + height, fill);
        // Each border lies inside its own cell, so a neighbour's border does not hide it.
        float top = cell.getTopBorderWidth() / 2;
        float bottom = height - cell.getBottomBorderWidth() / 2;
        float left = cell.getLeftBorderWidth() / 2;
        float right = width - cell.getRightBorderWidth() / 2;
        border(canvas, cell.getTopBorderWidth(), cell.getTopBorderColor(), x, y + top, x + width, y + top);
        border(canvas, cell.getBottomBorderWidth(), cell.getBottomBorderColor(), x, y + bottom, x + width, y + bottom);
        border(canvas, cell.getLeftBorderWidth(), cell.getLeftBorderColor(), x + left, y, x + left, y + height);
        border(canvas, cell.getRightBorderWidth(), cell.getRightBorderColor(), x + right, y, x + right, y + height);

        String value = shown.getText();
        // Empty text leaves only the background and borders.
        if (value == null || value.length() == 0)
            return;
        setTextStyle(shown.getTypeface(), shown.isBold(), shown.isItalic(), shown.isUnderlined(), shown.getFgColor(),
                shown.getFontSize());
        // The gap between the text and the cell's side grows with the width zoom.
        float padding = 2 * widthZoom;
        float textX;
        switch (shown.getJustify()) {
            case LeftJustify:
                text.setTextAlign(Paint.Align.LEFT);
                textX = x + padding;
                break;
            case RightJustify:
                text.setTextAlign(Paint.Align.RIGHT);
                textX = x + width - padding;
                break;
            // Centre alignment and any other justify value both land here.
            default:
                text.setTextAlign(Paint.Align.CENTER);
                textX = x + width / 2;
                break;
        }
        canvas.save();
        // Keeps long text inside its own cell. This clip is combined with the cell-area clip set
        // in onDraw.
        canvas.clipRect(x, y, x + width, y + height);
        canvas.drawText(value, textX, y + (height - text.ascent() - text.descent()) / 2, text);
        canvas.restore();
    }

    private void border(Canvas canvas, float width, int color, float startX, float startY, float stopX, float stopY) {
        // The check is needed because a stroke width of 0 would still draw a hairline in Android;
        // a border of width 0 draws nothing.
        if (width > 0) {
            line.setColor(color);
            line.setStrokeWidth(width);
            canvas.drawLine(startX, startY, stopX, stopY, line);
        }
    }
}
