package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.logic.Condition;

/**
 * The LessOrEqual class represents a relational expression, a precise behavior that depends on the
 * types of the arguments.
 *
 */
public class LessOrEqual implements Condition, CellReference {
    /**
     * Both operands are fixed at construction and never replaced; isTrue evaluates them again on
     * every call.
     */
    private CellReference left;
    private CellReference right;

    /**
     * Class constructor.
     * 
     * @param newleft  Left-hand Node
     * @param newright Right-hand Node
     */
    public LessOrEqual( CellReference newleft, CellReference newright ) {
        left = newleft;
        right = newright;
    }

    /**
     * isTrue method returns the result of the relational expression (<=).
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
        // Both operands are evaluated before any type check, so the right side still runs when the
        // left value alone would cause an IncompatibleTypes error.
        rightval = right.evaluate();

        // Ensure the type agreement
        if ( leftval.isString() || rightval.isString() ) {
            // Only String <= String allowed - don't allow String <= X or X <= String, X <= X required
            if ( leftval.isString() && rightval.isString() ) {
                // The result of comparing two strings is an integer strictly less than zero, zero,
                // or an integer strictly greater than zero.  However we only require a negative or
                // zero result for true.
                result = (leftval.stringValue().compareTo( rightval.stringValue() ) <= 0);
            } else {
                // A string is never converted to match the other side; mixing a string with any
                // other kind is an error.
                throw new EvalException( BreakKind.IncompatibleTypes );
            }
        } else if ( leftval.isDecimal() || rightval.isDecimal() ) {
            // Decimal operands are not supported by this comparison
            throw new EvalException( BreakKind.IncompatibleTypes );
        } else {
            // Every operand that is neither string nor decimal is compared through doubleValue(),
            // so long, int and float values meet as doubles.
            result = (leftval.doubleValue() <= rightval.doubleValue());
        }

        return result;
    }

    /**
     * Evaluate returns the result of the relational expression as a CellContents value.
     * 
     * @return  The result of the relational expression, true or false
     */
    @Override
    public CellContents evaluate() {
        // Building the value from isTrue keeps the same type rules and exceptions whether this
        // node is used as a Condition or as an expression.
        return new CellContents( isTrue() );
    }

    /**
     * toString returns a String representation of the relational expression.
     * 
     * @return Relational expression
     */
    @Override
    public String toString() {
        return "(" + left.toString() + "<=" + right.toString() + ")";
    }
}
