/*
 * Same as ACOS but converted with Math.toDegrees: ACOSD(0) gives 90, ACOSD(-1) gives 180, and
 * input outside -1 to 1 gives NaN.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-cosine of a number, in degrees.
 * 
 */
public class AcosDegrees extends UnaryFunction
{

	public AcosDegrees()
	{
		this(null);
	}

	AcosDegrees(Expression[] arguments)
	{
		super("ACOSD", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new AcosDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		return Math.toDegrees(Math.acos(x));
	}

}
