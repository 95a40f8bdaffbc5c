/*
 * Orders two dynamically typed operands for >: two strings by String.compareTo, decimals refused,
 * and every other pair compared as doubles. isTrue does the work and evaluate only wraps its
 * answer as a boolean value.
 */
package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.logic.Condition;

/**
 * The GreaterThan class represents a relational expression (>), a precise behavior that depends on the
 * types of the arguments.
 *
 */
public class GreaterThan implements Condition, CellReference {
    private CellReference left;
    private CellReference right;

    /**
     * Class constructor.
     * 
     * @param newleft  Left-hand operand
     * @param newright Right-hand operand
     */
    public GreaterThan( CellReference newleft, CellReference newright ) {
        left = newleft;
        right = newright;
    }

    /**
     * isTrue method returns the result of the relational expression (>).
     * 
     * @return  The Boolean result of the relational expression
     */
    @Override
    public boolean isTrue() {
        CellContents leftval = left.evaluate();
        CellContents rightval = right.evaluate();

        // Only String > String is allowed among strings; decimals are not ordered here.
        if ( leftval.isString() || rightval.isString() ) {
            if ( leftval.isString() && rightval.isString() ) {
                // With a shared prefix the longer string is greater: "abc" > "ab" is true, while
                // "ab" > "ab" is false.
                return (leftval.stringValue().compareTo( rightval.stringValue() ) > 0);
            }
            throw new EvalException( BreakKind.IncompatibleTypes );
        } else if ( leftval.isDecimal() || rightval.isDecimal() ) {
            // Decimals are refused on either side, including decimal against decimal.
            throw new EvalException( BreakKind.IncompatibleTypes );
        }
        // Longs are widened to double first, so two longs above 2^53 that differ by 1 can compare
        // equal here and give false.
        return (leftval.doubleValue() > rightval.doubleValue());
    }

    /**
     * evaluate returns the result of the relational expression as a CellContents value.
     * 
     * @return  The result of the relational expression, true or false
     */
    @Override
    public CellContents evaluate() {
        return new CellContents( isTrue() );
    }

    @Override
    public String toString() {
        return "(" + left.toString() + ">" + right.toString() + ")";
    }
}
