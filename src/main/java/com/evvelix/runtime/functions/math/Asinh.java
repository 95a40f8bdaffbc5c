/*
 * Computes ASINH, the inverse hyperbolic sine, as log(x + sqrt(x² + 1)).
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the inverse hyperbolic sine of a number.
 * 
 */
public class Asinh extends UnaryFunction
{

	public Asinh()
	{
		this(null);
	}

	Asinh(Expression[] arguments)
	{
		super("ASINH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Asinh(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 0 gives log(1) = 0, and x = 1 gives log(1 + √2) ≈ 0.881.
		return Math.log(x + Math.sqrt(x * x + 1));
	}

}
