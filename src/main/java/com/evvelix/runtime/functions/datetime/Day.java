/*
 * Reads Calendar.DAY_OF_MONTH of a timestamp in the default time zone; everything but the key and
 * field comes from TimestampField.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;

/**
 * Returns the day of the month (1 to 31) of a timestamp.
 * 
 */
public class Day extends TimestampField
{

	public Day()
	{
		this(null);
	}

	Day(Expression[] arguments)
	{
		super("DAY", Calendar.DAY_OF_MONTH, arguments);
	}

	@Override
	TimestampField withArguments(Expression[] arguments)
	{
		return new Day(arguments);
	}

}
