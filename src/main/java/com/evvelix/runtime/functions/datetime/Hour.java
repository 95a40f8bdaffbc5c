/*
 * Reads Calendar.HOUR_OF_DAY, the 24-hour clock, so 3 PM gives 15 where Calendar.HOUR would give
 * 3.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;

/**
 * Returns the hour (0 to 23) of a timestamp.
 * 
 */
public class Hour extends TimestampField
{

	public Hour()
	{
		this(null);
	}

	Hour(Expression[] arguments)
	{
		super("HOUR", Calendar.HOUR_OF_DAY, arguments);
	}

	@Override
	TimestampField withArguments(Expression[] arguments)
	{
		return new Hour(arguments);
	}

}
