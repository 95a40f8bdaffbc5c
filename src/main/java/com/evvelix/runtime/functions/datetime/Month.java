/*
 * Reads Calendar.MONTH through TimestampField and adds one in evaluateInt, so January reads 1 and
 * December 12.
 */
package com.evvelix.runtime.functions.datetime;

import java.util.Calendar;

import com.evvelix.expression.Expression;

/**
 * Returns the month (1 to 12) of a timestamp.
 * 
 */
public class Month extends TimestampField
{

	public Month()
	{
		this(null);
	}

	Month(Expression[] arguments)
	{
		super("MONTH", Calendar.MONTH, arguments);
	}

	@Override
	TimestampField withArguments(Expression[] arguments)
	{
		return new Month(arguments);
	}

	@Override
	public int evaluateInt()
	{
		// Calendar counts months from 0
		return super.evaluateInt() + 1;
	}

}
