/*
 * Computes ATAND, the arc-tangent in degrees, by converting Math.atan's radian result.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-tangent of a number, in degrees.
 * 
 */
public class AtanDegrees extends UnaryFunction
{

	public AtanDegrees()
	{
		this(null);
	}

	AtanDegrees(Expression[] arguments)
	{
		super("ATAND", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new AtanDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 1 gives 45; results stay between −90 and 90.
		return Math.toDegrees(Math.atan(x));
	}

}
