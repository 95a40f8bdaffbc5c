/*
 * Reads Calendar.MILLISECOND; TimestampField truncates the scaled day count to whole milliseconds,
 * so no finer part survives.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;

/**
 * Returns the millisecond (0 to 999) of a timestamp.
 * 
 */
public class Millisecond extends TimestampField
{

	public Millisecond()
	{
		this(null);
	}

	Millisecond(Expression[] arguments)
	{
		super("MILLISECOND", Calendar.MILLISECOND, arguments);
	}

	@Override
	TimestampField withArguments(Expression[] arguments)
	{
		return new Millisecond(arguments);
	}

}
