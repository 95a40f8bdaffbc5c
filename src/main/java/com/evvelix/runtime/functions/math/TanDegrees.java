/*
 * Computes TAND, the tangent of an angle in degrees, by converting to radians first.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the tangent of a number specified in degrees.
 * 
 */
public class TanDegrees extends UnaryFunction
{

	public TanDegrees()
	{
		this(null);
	}

	TanDegrees(Expression[] arguments)
	{
		super("TAND", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new TanDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 45 gives about 1; x = 90 gives a huge finite number rather than Infinity.
		return Math.tan(Math.toRadians(x));
	}

}
