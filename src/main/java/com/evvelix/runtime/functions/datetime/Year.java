/*
 * Reads Calendar.YEAR of a timestamp through TimestampField in the default time zone; the key and
 * field are all this class sets.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;

/**
 * Returns the year of a timestamp.
 * 
 */
public class Year extends TimestampField
{

	public Year()
	{
		this(null);
	}

	Year(Expression[] arguments)
	{
		super("YEAR", Calendar.YEAR, arguments);
	}

	@Override
	TimestampField withArguments(Expression[] arguments)
	{
		return new Year(arguments);
	}

}
