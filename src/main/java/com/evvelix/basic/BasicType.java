/*
 * Names the types that macro variables are declared with and converts any value into one of them.
 * BasicVariable uses initialValue when a variable is created and convert on every assignment, so a
 * variable's value always has its declared kind.
 */
package com.evvelix.basic;

import com.evvelix.expression.CellContents;
import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;

/**
 * The types a macro declares its variables and parameters with.
 */
public enum BasicType {
    BOOLEAN, BYTE, SHORT, INTEGER, LONG, FLOAT, DOUBLE, DECIMAL, STRING;

    /**
     * The value as this type: numbers convert among the numeric types, a boolean stays a boolean and
     * a string a string; anything else is IncompatibleTypes.
     */
    public CellContents convert(CellContents value) {
        switch (this) {
            case BOOLEAN:
                return new CellContents(value.booleanValue());
            case BYTE:
                return new CellContents(value.byteValue());
            case SHORT:
                return new CellContents(value.shortValue());
            case INTEGER:
                return new CellContents(value.intValue());
            case LONG:
                return new CellContents(value.longValue());
            case FLOAT:
                return new CellContents(value.floatValue());
            case DOUBLE:
                return new CellContents(value.doubleValue());
            case DECIMAL:
                return new CellContents(value.decimalValue());
            // Only STRING reaches this branch. A string passes through unchanged, while a number
            // or boolean assigned to a STRING variable is refused rather than turned into text.
            default:
                if (!value.isString())
                    throw new EvalException(BreakKind.IncompatibleTypes);
                return value;
        }
    }

    /** The value a variable of this type holds before its first assignment. */
    public CellContents initialValue() {
        // BOOLEAN and STRING get false and an empty text directly. Every numeric type passes the
        // INTEGER zero through convert, so the initial value already has the variable's own kind.
        return this == BOOLEAN ? new CellContents(false) : this == STRING ? new CellContents("") : convert(new CellContents(0));
    }
}
