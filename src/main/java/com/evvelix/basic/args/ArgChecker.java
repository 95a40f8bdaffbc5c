/*
 * Static checks that a function runs on its argument expressions while its call is built. Each
 * failed check throws an exception whose message names the counts or the one-based argument
 * position. The count checks treat a null array as no arguments. The type checks look only at
 * which Java interfaces the expression implements.
 */
package com.evvelix.basic.args;

import com.evvelix.expression.CellReference;
import com.evvelix.expression.Expression;
import com.evvelix.expression.bytes.ByteExpression;
import com.evvelix.expression.ints.IntExpression;
import com.evvelix.expression.longs.LongExpression;
import com.evvelix.expression.shorts.ShortExpression;
import com.evvelix.expression.strings.StringExpression;

/**
 * The checks a macro statement makes on its arguments when a call is built. As in ArgumentChecks,
 * an argument whose value is dynamically typed (a CellReference) passes the integral and string
 * checks: its value is known only when it runs.
 */
public class ArgChecker {

    /** Exactly count arguments. */
    public static void checkArgCount(int count, Expression[] args) throws ArgumentCountException {
        // A null array counts as zero arguments. So checkArgCount(0, null) passes, and
        // checkArgCount(2, null) reports "2 argument(s) expected, 0 given".
        int given = args == null ? 0 : args.length;
        if (given != count)
            throw new ArgumentCountException(String.format("%d argument(s) expected, %d given", count, given));
    }

    /** At least count arguments. */
    public static void checkNargs(int count, Expression[] args) throws TooFewArgumentsException {
        int given = args == null ? 0 : args.length;
        if (given < count)
            throw new TooFewArgumentsException(String.format("at least %d argument(s) expected, %d given", count, given));
    }

    public static void checkAnintegral(int index, Expression[] args) throws ArgumentTypeException {
        // The index is zero-based but the message is one-based, so a bad index 0 reports "argument
        // 1 must be an integer". An index past the array throws ArrayIndexOutOfBoundsException, so
        // check the count first.
        Expression arg = args[index];
        if (!(arg instanceof ByteExpression || arg instanceof ShortExpression || arg instanceof IntExpression
                || arg instanceof LongExpression || arg instanceof CellReference))
            throw new ArgumentTypeException(String.format("argument %d must be an integer", index + 1));
    }

    public static void checkAstring(int index, Expression[] args) throws ArgumentTypeException {
        Expression arg = args[index];
        if (!(arg instanceof StringExpression || arg instanceof CellReference))
            throw new ArgumentTypeException(String.format("argument %d must be a string", index + 1));
    }

    /**
     * A string or a string variable (a BasicString, which is a StringExpression); a variable of
     * another type is refused.
     */
    public static void checkAstringish(int index, Expression[] args) throws StringArgumentException {
        // Unlike checkAstring, a plain CellReference fails here unless it is also a
        // StringExpression, so a variable of a non-STRING type is refused.
        if (!(args[index] instanceof StringExpression))
            throw new StringArgumentException(String.format("argument %d must be a string or a string variable", index + 1));
    }
}
