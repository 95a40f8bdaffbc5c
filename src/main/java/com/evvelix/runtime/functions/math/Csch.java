/*
 * Computes CSCH, the hyperbolic cosecant, as the reciprocal of Math.sinh.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the hyperbolic cosecant of a number.
 * 
 */
public class Csch extends UnaryFunction
{

	public Csch()
	{
		this(null);
	}

	Csch(Expression[] arguments)
	{
		super("CSCH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Csch(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 1 gives 1/1.1752 ≈ 0.851; x = 0 gives Infinity.
		return 1 / Math.sinh(x);
	}

}
