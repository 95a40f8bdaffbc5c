/*
 * Computes ASIND, the arc-sine in degrees, by converting Math.asin's radian result.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-sine of a number, in degrees.
 * 
 */
public class AsinDegrees extends UnaryFunction
{

	public AsinDegrees()
	{
		this(null);
	}

	AsinDegrees(Expression[] arguments)
	{
		super("ASIND", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new AsinDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 0.5 gives about 30 and x = 1 gives 90; inputs outside [−1, 1] give NaN.
		return Math.toDegrees(Math.asin(x));
	}

}
