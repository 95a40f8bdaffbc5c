/*
 * Computes COTH, the hyperbolic cotangent, as the reciprocal of Math.tanh.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the hyperbolic cotangent of a number.
 * 
 */
public class Coth extends UnaryFunction
{

	public Coth()
	{
		this(null);
	}

	Coth(Expression[] arguments)
	{
		super("COTH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Coth(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 1 gives 1/0.7616 ≈ 1.313; x = 0 makes tanh zero, so the result is infinite.
		return 1 / Math.tanh(x);
	}

}
