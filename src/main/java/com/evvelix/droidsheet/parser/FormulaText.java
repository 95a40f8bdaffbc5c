/*
 * Wraps a string as a CellReference: when errorAt is above zero, evaluating throws
 * FormulaException with that position and toString gives the raw text back; otherwise the text is
 * a string value printed in quotes.
 */
package com.evvelix.droidsheet.parser;

import com.evvelix.droidsheet.cell.FormulaException;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

/**
 * A text literal in a formula, written back in quotes; or, for a formula that doesn't read, that
 * formula's text, whose value is its error.
 */
class FormulaText implements CellReference {

    private final String text;
    private final int errorAt;

    FormulaText(String text, int errorAt) {
        this.text = text;
        this.errorAt = errorAt;
    }

    @Override
    public CellContents evaluate() {
        if (errorAt > 0)
            throw new FormulaException("#ERROR?", errorAt);
        return new CellContents(text);
    }

    @Override
    public String toString() {
        // Doubling embedded quotes keeps the printed literal readable again, so a"b prints as
        // "a""b".
        return errorAt > 0 ? text : "\"" + text.replace("\"", "\"\"") + "\"";
    }
}
