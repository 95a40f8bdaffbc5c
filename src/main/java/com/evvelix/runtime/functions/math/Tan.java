/*
 * Computes TAN, the tangent of an angle in radians, with Math.tan.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the tangent of a number, with the angle in radians.
 * 
 */
public class Tan extends UnaryFunction
{

	public Tan()
	{
		this(null);
	}

	Tan(Expression[] arguments)
	{
		super("TAN", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Tan(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = π/4 gives about 1; infinite or NaN input gives NaN.
		return Math.tan(x);
	}

}
