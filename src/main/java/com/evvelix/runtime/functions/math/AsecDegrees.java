/*
 * Computes ASECD, the arc-secant in degrees, by converting acos(1/x) from radians.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-secant of a number, in degrees.
 * 
 */
public class AsecDegrees extends UnaryFunction
{

	public AsecDegrees()
	{
		this(null);
	}

	AsecDegrees(Expression[] arguments)
	{
		super("ASECD", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new AsecDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 2 gives acos(0.5) = π/3, about 60 degrees; |x| < 1 gives NaN.
		return Math.toDegrees(Math.acos(1 / x));
	}

}
