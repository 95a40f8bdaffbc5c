/*
 * Makes a timestamp from six numbers: whole fields go into a cleared default-zone Calendar, and
 * seconds are added as milliseconds.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;

/**
 * Returns the timestamp of a date and time in the default time zone:
 * DATETIME(year, month, day, hour, minute, second), where second may have a fraction.
 * 
 */
public class DateTime extends TimestampFunction
{

	public DateTime()
	{
		this(null);
	}

	DateTime(Expression[] arguments)
	{
		super("DATETIME", 6, arguments);
	}

	@Override
	TimestampFunction withArguments(Expression[] arguments)
	{
		return new DateTime(arguments);
	}

	@Override
	long millis()
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// Month is shifted to Calendar's 0-based count; seconds are set to 0 and added afterwards
		// so a fraction survives, as 30.25 adds Math.round(30250.0) = 30250 ms.
		cal.set(ExpressionUtils.toInt(arguments[0]), ExpressionUtils.toInt(arguments[1]) - 1,
				ExpressionUtils.toInt(arguments[2]), ExpressionUtils.toInt(arguments[3]),
				ExpressionUtils.toInt(arguments[4]), 0);
		return cal.getTimeInMillis() + Math.round(1000 * ExpressionUtils.toDouble(arguments[5]));
	}

}
