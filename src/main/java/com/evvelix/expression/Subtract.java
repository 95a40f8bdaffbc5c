package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.numeric.Decimal;

/**
 * The Subtract class represents an additive (-) expression, a precise behavior that depends on
 * the types of the arguments.
 *
 */
public class Subtract implements CellReference {
    private CellReference left;
    private CellReference right;

    /**
     * Class constructor.
     *
     * @param newleft  Left-hand Node
     * @param newright Right-hand Node
     */
    public Subtract(CellReference newleft, CellReference newright) {
        left = newleft;
        right = newright;
    }

    /**
     * evaluate returns the result of the additive expression as a CellContents value.
     *
     * @return  The result of the additive expression
     */
    @Override
    public CellContents evaluate() {
        // The result kind follows the first type in the chain below; integer kinds wrap on
        // overflow as in Java.
        CellContents result;
        CellContents leftval;
        CellContents rightval;

        leftval = left.evaluate();
        rightval = right.evaluate();

        // The first type in this order that either operand has decides the type of the result.
        if (leftval.isDecimal() || rightval.isDecimal()) {
            // Both sides are read through decimalValue(), so a decimal minus an int yields a
            // Decimal; the order is always left minus right.
            result = new CellContents(Decimal.subtract(leftval.decimalValue(), rightval.decimalValue()));
        } else {
            if (leftval.isDouble() || rightval.isDouble()) {
                result = new CellContents(leftval.doubleValue() - rightval.doubleValue());
            } else {
                if (leftval.isFloat() || rightval.isFloat()) {
                    result = new CellContents(leftval.floatValue() - rightval.floatValue());
                } else {
                    if (leftval.isLong() || rightval.isLong()) {
                        // A long difference wraps silently: Long.MIN_VALUE - 1 gives
                        // Long.MAX_VALUE.
                        result = new CellContents(leftval.longValue() - rightval.longValue());
                    } else {
                        if (leftval.isInt() || rightval.isInt()) {
                            // An int difference wraps at 32 bits: Integer.MIN_VALUE - 1 gives
                            // Integer.MAX_VALUE.
                            result = new CellContents(leftval.intValue() - rightval.intValue());
                        } else {
                            if (leftval.isShort() || rightval.isShort()) {
                                result = new CellContents(leftval.shortValue() - rightval.shortValue());
                            } else {
                                if (leftval.isByte() || rightval.isByte()) {
                                    // Java widens bytes to int before subtracting, so -128 - 1
                                    // gives -129 rather than a wrapped 127.
                                    result = new CellContents(leftval.byteValue() - rightval.byteValue());
                                } else {
                                    // Reached only when neither operand reports any of the numeric
                                    // kinds tested above.
                                    throw new EvalException(BreakKind.IncompatibleTypes);
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * toString returns a String representation of the additive expression.
     *
     * @return  Additive expression
     */
    @Override
    public String toString() {
        return "(" + left.toString() + " - " + right.toString() + ")";
    }
}
