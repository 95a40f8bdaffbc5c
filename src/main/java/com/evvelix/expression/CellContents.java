/*
 * Packs every kind into one object: a kind tag plus three slots, where the integral kinds and char
 * share a long, float and double share a double, and Decimal, String and Object share a reference,
 * with unused slots left zero or null. The numeric readers all go through numeric() and
 * integral(), so any numeric kind converts to any other by Java casts and a non-numeric kind
 * throws there. Operator nodes test the is* methods to choose a result kind, then call these
 * readers to convert both operands.
 */
package com.evvelix.expression;

import com.evvelix.basic.numeric.Decimal;
import com.evvelix.expression.geometry.Point;
import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;

/**
 * A dynamically typed value: one value of one kind (boolean, byte, char, short, int, long, float,
 * double, Decimal, String or an Object such as a cell position), or none. Numeric kinds read as
 * any other numeric kind; reading a value as a kind it can't give is IncompatibleTypes.
 */
public class CellContents {

    /**
     * NONE is the undefined value from the no-argument constructor; every other constant belongs
     * to exactly one public constructor.
     */
    private enum Kind { NONE, BOOLEAN, BYTE, CHAR, SHORT, INT, LONG, FLOAT, DOUBLE, DECIMAL, STRING, OBJECT }

    private final Kind kind;
    private final boolean booleanValue;
    private final long integralValue;
    private final double floatingValue;
    private final Object objectValue;

    /**
     * Only the slot that matches the kind carries meaning; the readers check kind before they read
     * a slot.
     */
    private CellContents(Kind kind, boolean b, long l, double d, Object o) {
        this.kind = kind;
        this.booleanValue = b;
        this.integralValue = l;
        this.floatingValue = d;
        this.objectValue = o;
    }

    public CellContents() {
        this(Kind.NONE, false, 0L, 0.0, null);
    }

    public CellContents(boolean value) {
        this(Kind.BOOLEAN, value, 0L, 0.0, null);
    }

    public CellContents(byte value) {
        this(Kind.BYTE, false, value, 0.0, null);
    }

    /**
     * A char is stored as its code in the long slot, so it reads as a number: 'A' gives intValue
     * 65.
     */
    public CellContents(char value) {
        this(Kind.CHAR, false, value, 0.0, null);
    }

    public CellContents(short value) {
        this(Kind.SHORT, false, value, 0.0, null);
    }

    public CellContents(int value) {
        this(Kind.INT, false, value, 0.0, null);
    }

    public CellContents(long value) {
        this(Kind.LONG, false, value, 0.0, null);
    }

    /**
     * The float is widened exactly into the double slot, so floatValue narrows it back without
     * loss.
     */
    public CellContents(float value) {
        this(Kind.FLOAT, false, 0L, value, null);
    }

    public CellContents(double value) {
        this(Kind.DOUBLE, false, 0L, value, null);
    }

    public CellContents(Decimal value) {
        this(Kind.DECIMAL, false, 0L, 0.0, value);
    }

    public CellContents(String value) {
        this(Kind.STRING, false, 0L, 0.0, value);
    }

    /**
     * Java chooses this overload only when the static type matches none of the others, so a String
     * passed as Object becomes OBJECT, not STRING.
     */
    public CellContents(Object value) {
        this(Kind.OBJECT, false, 0L, 0.0, value);
    }

    public boolean isUndefined() {
        return kind == Kind.NONE;
    }

    public boolean isBoolean() {
        return kind == Kind.BOOLEAN;
    }

    public boolean isByte() {
        return kind == Kind.BYTE;
    }

    public boolean isChar() {
        return kind == Kind.CHAR;
    }

    public boolean isShort() {
        return kind == Kind.SHORT;
    }

    public boolean isInt() {
        return kind == Kind.INT;
    }

    public boolean isLong() {
        return kind == Kind.LONG;
    }

    public boolean isFloat() {
        return kind == Kind.FLOAT;
    }

    public boolean isDouble() {
        return kind == Kind.DOUBLE;
    }

    public boolean isDecimal() {
        return kind == Kind.DECIMAL;
    }

    public boolean isString() {
        return kind == Kind.STRING;
    }

    public boolean isObject() {
        return kind == Kind.OBJECT;
    }

    /** True for any integral kind: byte, short, int or long. */
    public boolean isInteger() {
        // Char is left out here but counts in isIntegral, so callers see a char as non-integer
        // while the conversions still treat it as a number.
        return kind == Kind.BYTE || kind == Kind.SHORT || kind == Kind.INT || kind == Kind.LONG;
    }

    private boolean isIntegral() {
        return isInteger() || kind == Kind.CHAR;
    }

    /**
     * Boolean, string, object and undefined values have no number and throw IncompatibleTypes; a
     * decimal is read through its double value.
     */
    private double numeric() {
        if (isIntegral())
            return integralValue;
        if (kind == Kind.FLOAT || kind == Kind.DOUBLE)
            return floatingValue;
        if (kind == Kind.DECIMAL)
            return ((Decimal) objectValue).doubleValue();
        throw new EvalException(BreakKind.IncompatibleTypes);
    }

    private long integral() {
        // Float, double and decimal values are truncated toward zero by the long cast: 3.9 gives 3
        // and -3.9 gives -3.
        return isIntegral() ? integralValue : (long) numeric();
    }

    public boolean booleanValue() {
        // No conversion applies here, so a number or the string "true" still throws.
        if (kind != Kind.BOOLEAN)
            throw new EvalException(BreakKind.IncompatibleTypes);
        return booleanValue;
    }

    public byte byteValue() {
        // Narrowing keeps only the low bits: an int 300 reads as byte 44, and 70000 reads as short
        // 4464.
        return (byte) integral();
    }

    public char getChar() {
        return (char) integral();
    }

    public short shortValue() {
        return (short) integral();
    }

    public int intValue() {
        return (int) integral();
    }

    public long longValue() {
        return integral();
    }

    /** The value of an integral kind. */
    public long getInteger() {
        return integral();
    }

    public float floatValue() {
        return (float) numeric();
    }

    public double doubleValue() {
        return numeric();
    }

    /**
     * Integral kinds convert exactly from the long; float and double go through numeric(), and
     * non-numeric kinds throw there.
     */
    public Decimal decimalValue() {
        if (kind == Kind.DECIMAL)
            return (Decimal) objectValue;
        if (isIntegral())
            return new Decimal(integralValue);
        return new Decimal(numeric());
    }

    /** The value as text: a string as it is, none as "", any other kind as Java prints it. */
    public String stringValue() {
        switch (kind) {
            case NONE:
                return "";
            case BOOLEAN:
                return String.valueOf(booleanValue);
            case CHAR:
                return String.valueOf((char) integralValue);
            case FLOAT:
                return String.valueOf((float) floatingValue);
            case DOUBLE:
                return String.valueOf(floatingValue);
            case STRING:
            case DECIMAL:
            case OBJECT:
                return String.valueOf(objectValue);
            default:
                // Reached by BYTE, SHORT, INT and LONG, which all print their long slot, for
                // example 42.
                return String.valueOf(integralValue);
        }
    }

    public Object getObject() {
        // Decimals and strings sit in the same slot but are not returned here.
        return kind == Kind.OBJECT ? objectValue : null;
    }

    /** The value held as a Point, or null. */
    public Point getPoint() {
        // Tests the slot rather than the kind, so every value that doesn't hold a Point gives
        // null.
        return objectValue instanceof Point ? (Point) objectValue : null;
    }

    @Override
    public String toString() {
        return stringValue();
    }
}
