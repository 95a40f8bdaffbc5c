/*
 * Evaluates an operand and converts its value to a target BasicType, turning numeric text into a
 * double first.
 */
package com.evvelix.runtime;

import com.evvelix.basic.BasicType;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

/**
 * A conversion named after a type, as STRING(x) or INTEGER(x): STRING gives the text of any value,
 * another type reads a string as a number, and the rest converts as BasicType.convert does.
 */
public class Conversion implements CellReference {

    private final BasicType type;
    private final CellReference operand;

    public Conversion(BasicType type, CellReference operand) {
        this.type = type;
        this.operand = operand;
    }

    @Override
    public CellContents evaluate() {
        CellContents value = operand.evaluate();
        // STRING returns before any parsing, so any value, numeric or not, converts to text
        // without error.
        if (type == BasicType.STRING)
            return new CellContents(value.stringValue());
        if (value.isString()) {
            try {
                // Surrounding blanks are trimmed, so " 42 " parses to 42.0, which then goes to
                // type.convert like any number.
                value = new CellContents(Double.parseDouble(value.stringValue().trim()));
            } catch (NumberFormatException e) {
                // Text that Double.parseDouble rejects, such as "abc", ends the run as
                // IncompatibleTypes.
                throw new EvalException(BreakKind.IncompatibleTypes, "not a number: " + value.stringValue());
            }
        }
        return type.convert(value);
    }

    @Override
    public String toString() {
        return type + "(" + operand + ")";
    }
}
