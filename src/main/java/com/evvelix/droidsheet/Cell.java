/*
 * Gives the view one contract per cell: a RenderedCell for the text, fill and text colours, size,
 * per-side border widths and colours, and a dirty flag.
 */
package com.evvelix.droidsheet;

/**
 * What the sheet view reads of a cell to draw it.
 */
public interface Cell {

    RenderedCell toDisplayCell();

    /**
     * Set and cleared through setDirty.
     */
    boolean isDirty();

    void setDirty(boolean dirty);

    Justify getJustify();

    int getBgColor();

    int getFgColor();

    float getFontSize();

    float getTopBorderWidth();

    float getBottomBorderWidth();

    float getLeftBorderWidth();

    float getRightBorderWidth();

    int getTopBorderColor();

    int getBottomBorderColor();

    int getLeftBorderColor();

    int getRightBorderColor();
}
