/*
 * Unchecked formula error whose message is built once from a label and a numeric code joined by a
 * colon.
 */
package com.evvelix.droidsheet.cell;

/**
 * An error met while a formula is evaluated; the sheet view shows its message, such as "Err:16",
 * in the cell.
 */
public class FormulaException extends RuntimeException {

    public FormulaException(String text, int code) {
        super(text + ":" + code);
    }
}
