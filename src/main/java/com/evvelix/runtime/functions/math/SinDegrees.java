/*
 * Computes SIND, the sine of an angle in degrees, by converting to radians first.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the sine of a number specified in degrees.
 * 
 */
public class SinDegrees extends UnaryFunction
{

	public SinDegrees()
	{
		this(null);
	}

	SinDegrees(Expression[] arguments)
	{
		super("SIND", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new SinDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 90 gives 1, and x = 30 gives about 0.5.
		return Math.sin(Math.toRadians(x));
	}

}
