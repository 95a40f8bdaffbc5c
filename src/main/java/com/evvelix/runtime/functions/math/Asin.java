/*
 * Computes ASIN, the arc-sine in radians, with Math.asin.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-sine of a number, in radians.
 * 
 */
public class Asin extends UnaryFunction
{

	public Asin()
	{
		this(null);
	}

	Asin(Expression[] arguments)
	{
		super("ASIN", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Asin(arguments);
	}

	@Override
	double compute(double x)
	{
		// Results lie in [−π/2, π/2]: x = 1 gives ≈ 1.571, and inputs outside [−1, 1] give NaN.
		return Math.asin(x);
	}

}
