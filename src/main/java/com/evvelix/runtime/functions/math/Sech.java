/*
 * Computes SECH, the hyperbolic secant, as the reciprocal of Math.cosh.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the hyperbolic secant of a number.
 * 
 */
public class Sech extends UnaryFunction
{

	public Sech()
	{
		this(null);
	}

	Sech(Expression[] arguments)
	{
		super("SECH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Sech(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 0 gives 1, and x = 1 gives 1/1.543 ≈ 0.648.
		return 1 / Math.cosh(x);
	}

}
