/*
 * Computes CSCD, the cosecant of an angle in degrees, by converting to radians first.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the cosecant of a number specified in degrees.
 * 
 */
public class CscDegrees extends UnaryFunction
{

	public CscDegrees()
	{
		this(null);
	}

	CscDegrees(Expression[] arguments)
	{
		super("CSCD", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new CscDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 30 gives 1/0.5 = 2; x = 0 gives an infinite result.
		return 1 / Math.sin(Math.toRadians(x));
	}

}
