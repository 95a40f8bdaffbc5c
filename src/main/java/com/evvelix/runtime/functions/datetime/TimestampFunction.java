/*
 * Base for functions that produce a timestamp: create checks the count and that each argument is
 * numeric, then builds a subclass instance through withArguments; evaluateDouble turns the
 * subclass's millis into days, nudged so that TimestampField reads back the same millisecond.
 */
package com.evvelix.runtime.functions.datetime;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * A function that makes a timestamp: a count of days, with fraction, since the Java epoch, as
 * SheetCell reads it for its date and time conversions. It holds its numeric arguments, checks
 * them when a call is built and prints the call under its registry key. Each subclass gives its
 * key, its argument count and the instant it stands for.
 * 
 */
abstract class TimestampFunction implements DoubleExpression, Function
{

	private final String key;

	private final int count;

	/**
	 * Package-visible so subclass millis methods can read their arguments; null in instances from
	 * the public constructors.
	 */
	final Expression[] arguments;

	TimestampFunction(String key, int count, Expression[] arguments)
	{
		this.key = key;
		this.count = count;
		this.arguments = arguments;
	}

	/**
	 * Returns a new instance of the same function holding the given arguments.
	 */
	abstract TimestampFunction withArguments(Expression[] arguments);

	/**
	 * Returns the instant the timestamp stands for, in milliseconds since the Java epoch.
	 */
	abstract long millis();

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(count, arguments);
		// Every position up to count is checked as numeric before any instance is built.
		for (int i = 0; i < count; i++)
		{
			ArgumentChecks.requireNumber(i, arguments);
		}
		return withArguments(arguments);
	}

	@Override
	public double evaluateDouble()
	{
		// millis is called once, so NOW yields one instant for both the division and the check
		// below.
		long millis = millis();
		// Days with fraction: 43200000 ms gives 0.5, and 86400000 ms gives 1.0.
		double days = millis / 86400000.0;
		// A timestamp is read back as (long) (86400000 * days), which for about one whole minute in
		// nine falls a millisecond short of millis (so 10:07:00 would show as 10:06:59); the next
		// double towards millis then reads back exactly.
		return (long) (86400000 * days) == millis ? days : Math.nextAfter(days, millis);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall(key, arguments);
	}

}
