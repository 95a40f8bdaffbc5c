/*
 * Computes ASECH, the inverse hyperbolic secant, as log(1/x + sqrt(1/x² − 1)).
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the inverse hyperbolic secant of a number.
 * 
 */
public class Asech extends UnaryFunction
{

	public Asech()
	{
		this(null);
	}

	Asech(Expression[] arguments)
	{
		super("ASECH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Asech(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 0.5 gives log(2 + √3) ≈ 1.317 and x = 1 gives 0; x above 1 makes the root's argument
		// negative, so the result is NaN.
		return Math.log(1 / x + Math.sqrt(1 / (x * x) - 1));
	}

}
