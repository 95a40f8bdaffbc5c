/*
 * Makes a timestamp from year, month and day through Calendar.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;

/**
 * Returns the timestamp of midnight, in the default time zone, on a date: DATE(year, month, day).
 * 
 */
public class Date extends TimestampFunction
{

	public Date()
	{
		this(null);
	}

	Date(Expression[] arguments)
	{
		super("DATE", 3, arguments);
	}

	@Override
	TimestampFunction withArguments(Expression[] arguments)
	{
		return new Date(arguments);
	}

	@Override
	long millis()
	{
		Calendar cal = Calendar.getInstance();
		// clear drops the current time of day, so the result is midnight.
		cal.clear();
		// Calendar counts months from 0, so month 1 becomes 0; leniently, month 13 becomes January
		// of the next year.
		cal.set(ExpressionUtils.toInt(arguments[0]), ExpressionUtils.toInt(arguments[1]) - 1,
				ExpressionUtils.toInt(arguments[2]));
		return cal.getTimeInMillis();
	}

}
