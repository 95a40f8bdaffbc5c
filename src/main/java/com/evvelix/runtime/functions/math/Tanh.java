/*
 * Computes TANH, the hyperbolic tangent, with Math.tanh.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the hyperbolic tangent of a number.
 * 
 */
public class Tanh extends UnaryFunction
{

	public Tanh()
	{
		this(null);
	}

	Tanh(Expression[] arguments)
	{
		super("TANH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Tanh(arguments);
	}

	@Override
	double compute(double x)
	{
		// Results lie between −1 and 1: x = 1 gives ≈ 0.762, and x = 0 gives 0.
		return Math.tanh(x);
	}

}
