/*
 * Returns local midnight today by taking the current Calendar time and zeroing its time-of-day
 * fields.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;

/**
 * Returns the timestamp of midnight, in the default time zone, at the start of today.
 * 
 */
public class Today extends TimestampFunction
{

	public Today()
	{
		this(null);
	}

	Today(Expression[] arguments)
	{
		super("TODAY", 0, arguments);
	}

	@Override
	TimestampFunction withArguments(Expression[] arguments)
	{
		return new Today(arguments);
	}

	@Override
	long millis()
	{
		Calendar cal = Calendar.getInstance();
		// HOUR_OF_DAY rather than HOUR, so an afternoon time drops to midnight rather than noon;
		// clear is not used because it would lose the date.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

}
