/*
 * Computes ln(1/x + sqrt(1/(x*x) + 1)), the inverse hyperbolic sine of 1/x, so negative x gives a
 * negative result and x = 0 gives Infinity.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the inverse hyperbolic cosecant of a number.
 * 
 */
public class Acsch extends UnaryFunction
{

	public Acsch()
	{
		this(null);
	}

	Acsch(Expression[] arguments)
	{
		super("ACSCH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Acsch(arguments);
	}

	@Override
	double compute(double x)
	{
		return Math.log(1 / x + Math.sqrt(1 / (x * x) + 1));
	}

}
