/*
 * Base for functions that take one numeric timestamp and return one Calendar field as an int:
 * create checks the argument and builds a subclass instance through withArguments, and evaluateInt
 * and toString then use that instance's arguments.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.ints.IntExpression;

/**
 * A function that reads one calendar field of a timestamp (a count of days since the Java epoch)
 * in the default time zone, as SheetCell shows it. Each subclass gives its key and its field.
 * 
 */
abstract class TimestampField implements IntExpression, Function
{

	private final String key;

	private final int field;

	/**
	 * Null in instances from the public no-argument constructors; only instances from create can
	 * be evaluated.
	 */
	private final Expression[] arguments;

	TimestampField(String key, int field, Expression[] arguments)
	{
		this.key = key;
		this.field = field;
		this.arguments = arguments;
	}

	/**
	 * Returns a new instance of the same function holding the given arguments.
	 */
	abstract TimestampField withArguments(Expression[] arguments);

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		return withArguments(arguments);
	}

	@Override
	public int evaluateInt()
	{
		Calendar cal = Calendar.getInstance();
		// Days are scaled to milliseconds and truncated: 1.5 gives 129600000 ms, which reads as
		// hour 12 only where the default zone is UTC.
		cal.setTimeInMillis((long) (86400000 * ExpressionUtils.toDouble(arguments[0])));
		// The raw Calendar value; Month adds one on top of it.
		return cal.get(field);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall(key, arguments);
	}

}
