/*
 * Turns hour, minute and fractional second into milliseconds with plain arithmetic and no
 * Calendar, so no time zone applies.
 */
package com.evvelix.runtime.functions.datetime;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;

/**
 * Returns a time of day as the fraction of a day it is: TIME(hour, minute, second), where second
 * may have a fraction. Added to a DATE it gives that time on that date, save on a day the clocks
 * change.
 * 
 */
public class Time extends TimestampFunction
{

	public Time()
	{
		this(null);
	}

	Time(Expression[] arguments)
	{
		super("TIME", 3, arguments);
	}

	@Override
	TimestampFunction withArguments(Expression[] arguments)
	{
		return new Time(arguments);
	}

	@Override
	long millis()
	{
		// 60L makes the sum long; TIME(6, 30, 0) gives 390 minutes, 23400000 ms, about 0.2708 of a
		// day.
		long minutes = ExpressionUtils.toInt(arguments[0]) * 60L + ExpressionUtils.toInt(arguments[1]);
		return minutes * 60000 + Math.round(1000 * ExpressionUtils.toDouble(arguments[2]));
	}

}
