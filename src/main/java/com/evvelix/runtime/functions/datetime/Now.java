/*
 * Takes no arguments and returns System.currentTimeMillis as days, read anew on every evaluation,
 * so two reads in one run can differ.
 */
package com.evvelix.runtime.functions.datetime;

import com.evvelix.expression.Expression;

/**
 * Returns the timestamp of the current date and time.
 * 
 */
public class Now extends TimestampFunction
{

	public Now()
	{
		this(null);
	}

	Now(Expression[] arguments)
	{
		super("NOW", 0, arguments);
	}

	@Override
	TimestampFunction withArguments(Expression[] arguments)
	{
		return new Now(arguments);
	}

	@Override
	long millis()
	{
		return System.currentTimeMillis();
	}

}
