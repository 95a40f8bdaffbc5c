/*
 * Computes SIN, the sine of an angle in radians, with Math.sin.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the sine of a number, with the angle in radians.
 * 
 */
public class Sin extends UnaryFunction
{

	public Sin()
	{
		this(null);
	}

	Sin(Expression[] arguments)
	{
		super("SIN", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Sin(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = π/2 gives 1; infinite or NaN input gives NaN.
		return Math.sin(x);
	}

}
