/*
 * Evaluates both operands and divides them in the first kind, from decimal down to byte, that
 * either side has, reading both through the CellContents converters. Any ArithmeticException on
 * the way is turned into a DivisionByZero EvalException by the evaluate wrapper.
 */
package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.numeric.Decimal;

/**
 * The Divide class represents a multiplicative (/) expression, a precise behavior that depends on the types of
 * the arguments.
 *
 */
public class Divide implements CellReference {
    private CellReference left;
    private CellReference right;

    /**
     * Class constructor.
     *
     * @param newleft  Left-hand operand
     * @param newright Right-hand operand
     */
    public Divide(CellReference newleft, CellReference newright) {
        left = newleft;
        right = newright;
    }

    /**
     * evaluate returns the quotient as a CellContents value.
     *
     * @return  The result of the expression
     */
    @Override
    public CellContents evaluate() {
        // Whole-number kinds divide as in Java, truncating. A zero divisor is an error for every
        // kind but float and double, which give an infinity or NaN.
        try {
            // The try also covers evaluating the operands inside divide, so an ArithmeticException
            // raised within either operand is reported as DivisionByZero as well.
            return divide();
        } catch (ArithmeticException e) {
            throw new EvalException(BreakKind.DivisionByZero);
        }
    }

    private CellContents divide() {
        CellContents leftval = left.evaluate();
        CellContents rightval = right.evaluate();

        // The first type in this order that either operand has decides the type of the result,
        // as in Subtract.
        if (leftval.isDecimal() || rightval.isDecimal()) {
            return new CellContents(Decimal.divide(leftval.decimalValue(), rightval.decimalValue()));
        } else if (leftval.isDouble() || rightval.isDouble()) {
            // A double on either side makes the whole division floating: int 7 / double 2.0 gives
            // 3.5, and 1.0 / 0 gives Infinity with no exception.
            return new CellContents(leftval.doubleValue() / rightval.doubleValue());
        } else if (leftval.isFloat() || rightval.isFloat()) {
            return new CellContents(leftval.floatValue() / rightval.floatValue());
        } else if (leftval.isLong() || rightval.isLong()) {
            // Java long and int division truncates toward zero: 7 / 2 gives 3 and -7 / 2 gives -3,
            // and a zero divisor throws ArithmeticException.
            return new CellContents(leftval.longValue() / rightval.longValue());
        } else if (leftval.isInt() || rightval.isInt()) {
            return new CellContents(leftval.intValue() / rightval.intValue());
        } else if (leftval.isShort() || rightval.isShort()) {
            // Short and byte quotients are promoted to int by Java, so the result holds an INT
            // value.
            return new CellContents(leftval.shortValue() / rightval.shortValue());
        } else if (leftval.isByte() || rightval.isByte()) {
            return new CellContents(leftval.byteValue() / rightval.byteValue());
        }
        // Reached by two strings, two booleans, two chars or undefined values; a string with a
        // number fails earlier, when it is read as a number.
        throw new EvalException(BreakKind.IncompatibleTypes);
    }

    @Override
    public String toString() {
        return "(" + left.toString() + " / " + right.toString() + ")";
    }
}
