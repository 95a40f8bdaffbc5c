/*
 * Computes SEC, the secant of an angle in radians, as 1/cos(x).
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the secant of a number, with the angle in radians.
 * 
 */
public class Sec extends UnaryFunction
{

	public Sec()
	{
		this(null);
	}

	Sec(Expression[] arguments)
	{
		super("SEC", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Sec(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 0 gives 1, and x = π/3 gives 1/0.5 ≈ 2.
		return 1 / Math.cos(x);
	}

}
