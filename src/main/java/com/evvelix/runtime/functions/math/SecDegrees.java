/*
 * Computes SECD, the secant of an angle in degrees, by converting to radians first.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the secant of a number specified in degrees.
 * 
 */
public class SecDegrees extends UnaryFunction
{

	public SecDegrees()
	{
		this(null);
	}

	SecDegrees(Expression[] arguments)
	{
		super("SECD", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new SecDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 60 gives 1/0.5 ≈ 2, and x = 0 gives 1.
		return 1 / Math.cos(Math.toRadians(x));
	}

}
