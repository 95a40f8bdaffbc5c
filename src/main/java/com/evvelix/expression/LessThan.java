package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.logic.Condition;

/**
 * The LessThan class represents a relational expression, a precise behavior that depends on the
 * types of the arguments.
 *
 */
public class LessThan implements Condition, CellReference {
    /**
     * Both operands are fixed at construction; each call to isTrue evaluates them again.
     */
    private CellReference left;
    private CellReference right;

    /**
     * Class constructor.
     * 
     * @param newleft  Left-hand Node
     * @param newright Right-hand Node
     */
    public LessThan( CellReference newleft, CellReference newright ) {
        left = newleft;
        right = newright;
    }

    /**
     * isTrue method returns the result of the relational expression (<).
     * 
     * @return  The Boolean result of the relational expression
     */
    @Override
    public boolean isTrue() {

        boolean result = true;
        CellContents leftval = null;
        CellContents rightval = null;

        // Get left and right operand values;
        leftval = left.evaluate();
        // Both sides are evaluated before their types are checked, so an error or side effect in
        // the right operand happens even when the left is already the wrong kind.
        rightval = right.evaluate();

        // Ensure the type agreement
        if ( leftval.isString() || rightval.isString() ) {
            // Only String < String allowed - don't allow String < X or X < String, X < X required
            if ( leftval.isString() && rightval.isString() ) {
                // The result of comparing two strings is an integer strictly less than zero, zero,
                // or an integer strictly greater than zero.  However we only require a negative
                // result for true.
                result = (leftval.stringValue().compareTo( rightval.stringValue() ) < 0);
            } else {
                // String against non-string is rejected here rather than converted.
                throw new EvalException( BreakKind.IncompatibleTypes );
            }
        } else if ( leftval.isDecimal() || rightval.isDecimal() ) {
            // Decimal operands are not supported by this comparison
            throw new EvalException( BreakKind.IncompatibleTypes );
        } else {
            // All remaining kinds meet as doubles, so an int compared with a long goes through
            // doubleValue() on both sides.
            result = (leftval.doubleValue() < rightval.doubleValue());
        }

        return result;
    }

    /**
     * evaluate returns the result of the relational expression as a CellContents value.
     * 
     * @return  The result of the relational expression, true or false
     */
    @Override
    public CellContents evaluate() {
        // isTrue is the single source of the result, so evaluate raises the same exceptions as a
        // Condition test.
        return new CellContents( isTrue() );
    }

    /**
     * toString returns a String representation of the relational expression.
     * 
     * @return Relational expression
     */
    @Override
    public String toString() {
        return "(" + left.toString() + "<" + right.toString() + ")";
    }
}
