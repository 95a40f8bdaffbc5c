/*
 * Checks the math functions by creating each one from constant double arguments and evaluating it
 * as a DoubleExpression. Functions can also take other function expressions as arguments, as Asinh
 * does with Sinh. The last test checks argument count and type errors, and the text form that
 * toString gives.
 */
package com.evvelix.runtime.functions.math;

import static org.junit.Assert.*;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.expression.ValueNode;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.EvaluationException;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.strings.StringExpression;

import org.junit.Test;

public class MathFunctionsTest {

    /**
     * Wraps each number as a constant cell value so it can serve as a function argument.
     */
    private static Expression[] args(double... values) {
        Expression[] args = new Expression[values.length];
        for (int i = 0; i < values.length; i++)
            args[i] = new ValueNode(new CellContents(values[i]));
        return args;
    }

    /**
     * Every function tested here produces a DoubleExpression, so the cast holds.
     */
    private static double eval(Function f, double... values) throws EvaluationException {
        return ((DoubleExpression) f.create(args(values))).evaluateDouble();
    }

    @Test
    public void trigonometricInverseAndHyperbolic() throws Exception {
        assertEquals(0.5, eval(new Sin(), Math.PI / 6), 1e-12);
        assertEquals(0.5, eval(new SinDegrees(), 30), 1e-12);
        assertEquals(1, eval(new TanDegrees(), 45), 1e-12);
        // sec 60 degrees is 1/cos 60 degrees, which is 1/0.5 = 2.
        assertEquals(2, eval(new SecDegrees(), 60), 1e-12);
        assertEquals(2, eval(new Csc(), Math.PI / 6), 1e-12);
        assertEquals(30, eval(new AsinDegrees(), 0.5), 1e-12);
        assertEquals(Math.PI, eval(new Acos(), -1), 1e-12);
        assertEquals(45, eval(new AcotDegrees(), 1), 1e-12);
        assertEquals(60, eval(new AsecDegrees(), 2), 1e-12);
        assertEquals(Math.PI / 6, eval(new Acsc(), 2), 1e-12);
        // atan2 with arguments 1 and -1 gives 3π/4, so the first argument is y and the second is
        // x.
        assertEquals(3 * Math.PI / 4, eval(new Atan2(), 1, -1), 1e-12);
        // -1 and 0 point straight down, which is -90 degrees.
        assertEquals(-90, eval(new Atan2Degrees(), -1, 0), 1e-12);
        // inverse hyperbolic functions undo their functions, given as argument expressions
        Function sinh = new Sinh().create(args(-2));
        assertEquals(-2, ((DoubleExpression) new Asinh().create(new Expression[] { sinh })).evaluateDouble(), 1e-12);
        assertEquals(2, eval(new Acosh(), Math.cosh(2)), 1e-12);
        assertEquals(0.5, eval(new Atanh(), Math.tanh(0.5)), 1e-12);
        // The reciprocal functions get reciprocal inputs. For example, Acoth of 1/tanh(0.5)
        // returns 0.5.
        assertEquals(0.5, eval(new Acoth(), 1 / Math.tanh(0.5)), 1e-12);
        assertEquals(0.5, eval(new Asech(), 1 / Math.cosh(0.5)), 1e-12);
        assertEquals(0.5, eval(new Acsch(), 1 / Math.sinh(0.5)), 1e-12);
        assertEquals(1 / Math.tanh(1), eval(new Coth(), 1), 1e-12);
        assertEquals(1 / Math.cosh(1), eval(new Sech(), 1), 1e-12);
    }

    @Test
    public void conversionsPowersAndRounding() throws Exception {
        assertEquals(Math.PI, eval(new Deg2Rad(), 180), 1e-12);
        assertEquals(180, eval(new Rad2Deg(), Math.PI), 1e-12);
        assertEquals(Math.PI, eval(new Grad2Rad(), 200), 1e-12);
        // A right angle, π/2, is 100 gradians.
        assertEquals(100, eval(new Rad2Grad(), Math.PI / 2), 1e-12);
        assertEquals(Math.E, eval(new Exp(), 1), 1e-12);
        assertEquals(1000, eval(new Exp10(), 3), 1e-9);
        assertEquals(1, eval(new Log(), Math.E), 1e-12);
        assertEquals(3, eval(new Log10(), 1000), 1e-12);
        assertEquals(1024, eval(new Pow(), 2, 10), 0);
        assertEquals(1.5, eval(new Sqrt(), 2.25), 0);
        // Halves go toward positive infinity: 2.5 becomes 3 and -2.5 becomes -2, while -2.6
        // becomes -3.
        assertEquals(3, eval(new Round(), 2.5), 0);
        assertEquals(-2, eval(new Round(), -2.5), 0);
        assertEquals(-3, eval(new Round(), -2.6), 0);
        // A single RND(10) expression draws a new value each time it is evaluated. The value
        // always lies in [0, 10), and at least one of 100 draws must differ from the first.
        Function rnd = new Rnd().create(args(10));
        double first = ((DoubleExpression) rnd).evaluateDouble();
        boolean varies = false;
        for (int i = 0; i < 100; i++) {
            double r = ((DoubleExpression) rnd).evaluateDouble();
            assertTrue(r >= 0 && r < 10);
            varies |= r != first;
        }
        assertTrue(varies);
    }

    @Test
    public void refusesWrongArgumentsAndPrintsItsKey() throws Exception {
        // A string-valued expression is used to trigger type errors.
        Expression text = (StringExpression) () -> "x";
        try {
            new Sin().create(args(1, 2));
            fail();
        } catch (InvalidArgumentCountException expected) {
        }
        try {
            new Pow().create(args(2));
            fail();
        } catch (InvalidArgumentCountException expected) {
        }
        try {
            new Sqrt().create(new Expression[] { text });
            fail();
        } catch (InvalidArgumentTypeException expected) {
        }
        try {
            new Atan2().create(new Expression[] { args(1)[0], text });
            fail();
        } catch (InvalidArgumentTypeException expected) {
        }
        // toString prints the function's key, such as ATAN2D, with the arguments as doubles. A
        // nested argument prints its own text, as in ASINH(SINH(2.0)).
        assertEquals("ATAN2D(1.0, 2.0)", new Atan2Degrees().create(args(1, 2)).toString());
        assertEquals("ASINH(SINH(2.0))", new Asinh().create(new Expression[] { new Sinh().create(args(2)) }).toString());
    }
}
