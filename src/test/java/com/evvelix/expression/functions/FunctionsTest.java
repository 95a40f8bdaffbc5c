/*
 * Tests the built-in functions by calling create on a Function with argument expressions and
 * evaluating the result through the typed expression interface it implements. The args helper
 * turns plain Java values into lambda expressions whose kind follows the value. create checks the
 * number and kinds of its arguments up front and throws InvalidArgumentCountException or
 * InvalidArgumentTypeException, while evaluation happens only when an evaluate method is called.
 * toString gives the function name and its arguments.
 */
package com.evvelix.expression.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.expression.ValueNode;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.EvaluationException;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.functions.math.Cos;
import com.evvelix.expression.functions.math.CosDegrees;
import com.evvelix.expression.functions.math.Cosh;
import com.evvelix.expression.functions.math.Cot;
import com.evvelix.expression.functions.math.CotDegrees;
import com.evvelix.expression.functions.text.Abs;
import com.evvelix.expression.functions.text.Asc;
import com.evvelix.expression.functions.text.Chr;
import com.evvelix.expression.functions.text.Left;
import com.evvelix.expression.functions.text.Len;
import com.evvelix.expression.functions.text.Lower;
import com.evvelix.expression.functions.text.Mid;
import com.evvelix.expression.functions.text.Right;
import com.evvelix.expression.functions.text.Str;
import com.evvelix.expression.functions.text.Trim;
import com.evvelix.expression.functions.text.Upper;
import com.evvelix.expression.ints.IntExpression;
import com.evvelix.expression.longs.LongExpression;
import com.evvelix.expression.strings.StringExpression;
import com.evvelix.runtime.functions.text.Val;

import org.junit.Test;

public class FunctionsTest {

    /**
     * A String becomes a StringExpression, an Integer an IntExpression, and any other value a
     * DoubleExpression whose cast to Double runs only when it is evaluated.
     */
    private static Expression[] args(Object... values) {
        Expression[] result = new Expression[values.length];
        for (int k = 0; k < values.length; k++) {
            Object value = values[k];
            if (value instanceof String) {
                result[k] = (StringExpression) () -> (String) value;
            } else if (value instanceof Integer) {
                result[k] = (IntExpression) () -> (Integer) value;
            } else {
                result[k] = (DoubleExpression) () -> (Double) value;
            }
        }
        return result;
    }

    private static double num(Function f, Object... values) throws EvaluationException {
        // The created function is cast to DoubleExpression, so functions with text or int results
        // go through text or integer instead.
        return ((DoubleExpression) f.create(args(values))).evaluateDouble();
    }

    private static String text(Function f, Object... values) throws EvaluationException {
        return ((StringExpression) f.create(args(values))).evaluateString();
    }

    private static int integer(Function f, Object... values) throws EvaluationException {
        return ((IntExpression) f.create(args(values))).evaluateInt();
    }

    @Test
    public void mathFunctions() throws EvaluationException {
        // Integer arguments, as for Cosh and CotDegrees, are accepted where a number is expected.
        assertEquals(-1.0, num(new Cos(), Math.PI), 1e-12);
        assertEquals(0.5, num(new CosDegrees(), 60.0), 1e-12);
        assertEquals(Math.cosh(1.0), num(new Cosh(), 1), 1e-12);
        assertEquals(1.0, num(new Cot(), Math.PI / 4), 1e-12);
        assertEquals(1.0, num(new CotDegrees(), 45), 1e-12);
        assertEquals(2.5, num(new Abs(), -2.5), 0.0);
        // ValueNode arguments work as well, and toString prints the name and argument as
        // "COSD(60.0)".
        assertEquals("COSD(60.0)", new CosDegrees().create(new Expression[] { new ValueNode(new CellContents(60.0)) }).toString());
    }

    @Test
    public void valParsesTextAsEachKind() throws EvaluationException {
        // The same Val object answers as both int and long for "42".
        Function val = new Val().create(args("42"));
        assertEquals(42, ((IntExpression) val).evaluateInt());
        assertEquals(42L, ((LongExpression) val).evaluateLong());
        assertEquals(3.5, num(new Val(), "3.5"), 0.0);
        // Read as an int, "3.5" gives 0. "x" read as a double gives NaN, which JUnit's double
        // assertEquals treats as equal to NaN.
        assertEquals(0, integer(new Val(), "3.5"));
        assertEquals(Double.NaN, num(new Val(), "x"), 0.0);
        assertEquals("VAL(7)", new Val().create(new Expression[] { new ValueNode(new CellContents("7")) }).toString());
    }

    @Test
    public void textFunctions() throws EvaluationException {
        assertEquals(65, integer(new Asc(), "A"));
        // Asc of the empty string gives -1. Mid counts from 1, so ("hello", 2, 3) gives "ell".
        assertEquals(-1, integer(new Asc(), ""));
        assertEquals("A", text(new Chr(), 65));
        assertEquals("he", text(new Left(), "hello", 2));
        assertEquals(5, integer(new Len(), "hello"));
        assertEquals("abc", text(new Lower(), "AbC"));
        assertEquals("ell", text(new Mid(), "hello", 2, 3));
        assertEquals("lo", text(new Right(), "hello", 2));
        assertEquals("12", text(new Str(), 12));
        assertEquals("x", text(new Str(), "x"));
        assertEquals("a b", text(new Trim(), "  a b "));
        assertEquals("ABC", text(new Upper(), "abC"));
        // a cell value is read when the function runs
        Expression[] cell = { new ValueNode(new CellContents("hello")), new ValueNode(new CellContents(2)), new ValueNode(new CellContents(3)) };
        assertEquals("ell", ((StringExpression) new Mid().create(cell)).evaluateString());
    }

    @Test
    public void createRefusesWrongArguments() {
        // Each row holds a function, its arguments and the exception create must throw. Left
        // refuses a double length, Mid needs three arguments, and Len and Val refuse a number.
        Object[][] calls = {
            { new Cos(), args(), InvalidArgumentCountException.class },
            { new Abs(), args(1, 2), InvalidArgumentCountException.class },
            { new Abs(), args("x"), InvalidArgumentTypeException.class },
            { new Len(), args(3), InvalidArgumentTypeException.class },
            { new Left(), args("x", 1.5), InvalidArgumentTypeException.class },
            { new Mid(), args("x", 1), InvalidArgumentCountException.class },
            { new Val(), args(1), InvalidArgumentTypeException.class },
        };
        for (Object[] call : calls) {
            try {
                ((Function) call[0]).create((Expression[]) call[1]);
                fail(call[0].getClass().getSimpleName() + " accepted its arguments");
            } catch (EvaluationException e) {
                // The exact class is compared, so a subclass of the expected exception would not
                // match.
                assertEquals(call[2], e.getClass());
            }
        }
    }
}
