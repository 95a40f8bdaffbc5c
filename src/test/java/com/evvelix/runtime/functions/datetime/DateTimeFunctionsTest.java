/*
 * Checks the date and time functions by building each one from constant arguments and reading the
 * results back with the field functions. The default time zone is set to one that observes
 * daylight saving and is restored afterwards, so the results do not depend on the machine.
 * Timestamps are doubles counted in days: TIME gives a fraction of a day, and NOW multiplied by
 * 86400000 gives epoch milliseconds.
 */
package com.evvelix.runtime.functions.datetime;

import static org.junit.Assert.*;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.expression.ValueNode;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.ints.IntExpression;
import com.evvelix.expression.strings.StringExpression;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateTimeFunctionsTest {

    /**
     * Saved when the test instance is created, so restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Wraps each number as a constant cell value and creates the function from those values.
     */
    private static Function make(Function f, double... values) throws Exception {
        Expression[] args = new Expression[values.length];
        for (int i = 0; i < values.length; i++)
            args[i] = new ValueNode(new CellContents(values[i]));
        return f.create(args);
    }

    /** YEAR, MONTH, DAY, HOUR, MINUTE, SECOND and MILLISECOND of a timestamp expression. */
    private static int[] fields(Function timestamp) throws Exception {
        Function[] readers = { new Year(), new Month(), new Day(), new Hour(), new Minute(), new Second(), new Millisecond() };
        int[] fields = new int[readers.length];
        for (int i = 0; i < readers.length; i++)
            fields[i] = ((IntExpression) readers[i].create(new Expression[] { timestamp })).evaluateInt();
        return fields;
    }

    @Test
    public void madeTimestampsReadBack() throws Exception {
        // A seconds value of 58.125 splits into 58 seconds and 125 milliseconds.
        assertArrayEquals(new int[] { 2024, 3, 9, 23, 59, 58, 125 }, fields(make(new DateTime(), 2024, 3, 9, 23, 59, 58.125)));
        // toString prints the function name and its arguments as doubles.
        assertEquals("DATETIME(2024.0, 1.0, 2.0, 3.0, 4.0, 5.0)", make(new DateTime(), 2024, 1, 2, 3, 4, 5).toString());
        assertArrayEquals(new int[] { 1999, 12, 31, 0, 0, 0, 0 }, fields(make(new Date(), 1999, 12, 31)));
        // every whole minute reads back as itself, none a millisecond early
        for (int minute = 0; minute < 24 * 60; minute++)
            assertArrayEquals(new int[] { 2024, 7, 1, minute / 60, minute % 60, 0, 0 },
                    fields(make(new DateTime(), 2024, 7, 1, minute / 60, minute % 60, 0)));
        // 6:30:15.5 is 23415.5 seconds, which divided by 86400 is about 0.271 of a day.
        assertEquals((6 * 3600 + 30 * 60 + 15.5) / 86400, ((DoubleExpression) make(new Time(), 6, 30, 15.5)).evaluateDouble(), 1e-12);
        try {
            // DATETIME given only five arguments fails the count check.
            make(new DateTime(), 2024, 1, 2, 3, 4);
            fail();
        } catch (InvalidArgumentCountException expected) {
        }
        try {
            // A text argument is refused by its type even when the other arguments are valid.
            new Time().create(new Expression[] { make(new Now()), make(new Now()), (StringExpression) () -> "x" });
            fail();
        } catch (InvalidArgumentTypeException expected) {
        }
    }

    @Test
    public void todayAndNowFollowTheClock() throws Exception {
        long before = System.currentTimeMillis();
        double now = ((DoubleExpression) make(new Now())).evaluateDouble();
        long after = System.currentTimeMillis();
        // Scaling the value back to milliseconds must land between the two clock readings taken
        // around it.
        assertTrue(before <= (long) (86400000 * now) && (long) (86400000 * now) <= after);
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. TODAY has every time field zero.
        assertArrayEquals(new int[] { cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0 },
                fields(make(new Today())));
    }
}
