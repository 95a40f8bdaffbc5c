/*
 * Computes ATANH, the inverse hyperbolic tangent, as half the log of (1 + x)/(1 − x).
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the inverse hyperbolic tangent of a number.
 * 
 */
public class Atanh extends UnaryFunction
{

	public Atanh()
	{
		this(null);
	}

	Atanh(Expression[] arguments)
	{
		super("ATANH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Atanh(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 0.5 gives 0.5·log 3 ≈ 0.549; x = 1 divides by zero into Infinity, and |x| > 1 makes
		// the ratio negative, giving NaN.
		return 0.5 * Math.log((1 + x) / (1 - x));
	}

}
