/*
 * Plain mutable holder of how one cell is drawn. The constructor and setters store values as
 * given, with no checks, so a null text or typeface passes through to the reader.
 */
package com.evvelix.droidsheet;

import android.graphics.Typeface;

/**
 * A cell as it is shown: its text and the font, size, colour, style and alignment to draw it
 * with. A font size of 0 means the sheet's default size.
 */
public class RenderedCell {

    /**
     * Defaults are empty text, sans serif and centred. fgColor and the style flags default to 0
     * and false.
     */
    private String text = "";
    private Typeface typeface = Typeface.SANS_SERIF;
    private Justify justify = Justify.CenterJustify;
    private float fontSize;
    private int fgColor;
    private boolean bold;
    private boolean italic;
    private boolean underlined;

    /**
     * Leaves every field at the defaults above, including font size 0.
     */
    public RenderedCell() {
    }

    /**
     * Sets all eight fields in one call; null text or typeface is stored as is.
     */
    public RenderedCell(String text, Typeface typeface, Justify justify, float fontSize, int fgColor, boolean bold,
            boolean italic, boolean underlined) {
        this.text = text;
        this.typeface = typeface;
        this.justify = justify;
        this.fontSize = fontSize;
        this.fgColor = fgColor;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
    }

    public String getText() {
        return text;
    }

    /**
     * Mutates this instance in place, so a holder of the same RenderedCell sees the change.
     */
    public void setText(String text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Justify getJustify() {
        return justify;
    }

    public void setJustify(Justify justify) {
        this.justify = justify;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * A value of 0 here sends the reader to the sheet's default size.
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getFgColor() {
        return fgColor;
    }

    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }
}
