/*
 * Computes half of ln((x + 1)/(x - 1)), defined for |x| > 1; x = 1 gives Infinity, and x strictly
 * between -1 and 1 gives NaN.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the inverse hyperbolic cotangent of a number.
 * 
 */
public class Acoth extends UnaryFunction
{

	public Acoth()
	{
		this(null);
	}

	Acoth(Expression[] arguments)
	{
		super("ACOTH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Acoth(arguments);
	}

	@Override
	double compute(double x)
	{
		return 0.5 * Math.log((x + 1) / (x - 1));
	}

}
