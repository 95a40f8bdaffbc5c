package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.numeric.Decimal;

/**
 * The Multiply class represents a multiplicative (*) expression, a precise behavior that depends
 * on the types of the arguments.
 *
 */
public class Multiply implements CellReference {
    private CellReference left;
    private CellReference right;

    /**
     * Class constructor.
     *
     * @param newleft  Left-hand Node
     * @param newright Right-hand Node
     */
    public Multiply( CellReference newleft, CellReference newright ) {
        left = newleft;
        right = newright;
    }

    /**
     * evaluate returns the result of the multiplicative expression as a CellContents value.
     *
     * @return  The result of the multiplicative expression
     */
    @Override
    public CellContents evaluate() {
        // Java arithmetic is applied to the chosen kind, so integer products wrap on overflow
        // instead of raising an error.
        CellContents result;
        CellContents leftval;
        CellContents rightval;

        leftval = left.evaluate();
        rightval = right.evaluate();

        // The first type in this order that either operand has decides the type of the result.
        if ( leftval.isDecimal() || rightval.isDecimal() ) {
            // The other operand is read through decimalValue(), even when it is an int or a
            // double.
            result =
                new CellContents( Decimal.multiply( leftval.decimalValue(), rightval.decimalValue() ) );
        } else {
            if ( leftval.isDouble() || rightval.isDouble() ) {
                result =
                    new CellContents( leftval.doubleValue() * rightval.doubleValue() );
            } else {
                if ( leftval.isFloat() || rightval.isFloat() ) {
                    result =
                        new CellContents( leftval.floatValue() * rightval.floatValue() );
                } else {
                    if ( leftval.isLong() || rightval.isLong() ) {
                        // A long product wraps silently: Long.MAX_VALUE * 2 gives -2.
                        result =
                            new CellContents( leftval.longValue() * rightval.longValue() );
                    } else {
                        if ( leftval.isInt() || rightval.isInt() ) {
                            // An int product wraps at 32 bits: 65536 * 65536 gives 0.
                            result =
                                new CellContents( leftval.intValue() * rightval.intValue() );
                        } else {
                            if ( leftval.isShort() || rightval.isShort() ) {
                                result =
                                    new CellContents( leftval.shortValue() * rightval.shortValue() );
                            } else {
                                if ( leftval.isByte() || rightval.isByte() ) {
                                    // Java widens byte operands to int before multiplying, so
                                    // 100 * 100 yields 10000 rather than a wrapped byte.
                                    result =
                                        new CellContents( leftval.byteValue() * rightval.byteValue() );
                                } else {
                                    // This point is reached only when neither operand reports any
                                    // of the numeric kinds tested above.
                                    throw new EvalException( BreakKind.IncompatibleTypes );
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
     * toString returns a String representation of the multiplicative expression.
     *
     * @return  Multiplicative expression
     */
    @Override
    public String toString() {
        return "(" + left.toString() + " * " + right.toString() + ")";
    }
}
