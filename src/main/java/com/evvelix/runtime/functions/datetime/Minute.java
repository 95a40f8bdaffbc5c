/*
 * Reads Calendar.MINUTE of a timestamp in the default time zone; everything but the key and field
 * comes from TimestampField.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;

/**
 * Returns the minute (0 to 59) of a timestamp.
 * 
 */
public class Minute extends TimestampField
{

	public Minute()
	{
		this(null);
	}

	Minute(Expression[] arguments)
	{
		super("MINUTE", Calendar.MINUTE, arguments);
	}

	@Override
	TimestampField withArguments(Expression[] arguments)
	{
		return new Minute(arguments);
	}

}
