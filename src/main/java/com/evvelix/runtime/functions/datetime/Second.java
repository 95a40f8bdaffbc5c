/*
 * Reads Calendar.SECOND through TimestampField; a fractional second given to DATETIME shows up
 * under MILLISECOND instead.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;

/**
 * Returns the second (0 to 59) of a timestamp.
 * 
 */
public class Second extends TimestampField
{

	public Second()
	{
		this(null);
	}

	Second(Expression[] arguments)
	{
		super("SECOND", Calendar.SECOND, arguments);
	}

	@Override
	TimestampField withArguments(Expression[] arguments)
	{
		return new Second(arguments);
	}

}
