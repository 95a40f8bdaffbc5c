/*
 * Computes ln(x + sqrt(x*x - 1)), defined for x >= 1: ACOSH(1) gives 0, and x below 1 makes the
 * square root NaN.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the inverse hyperbolic cosine of a number.
 * 
 */
public class Acosh extends UnaryFunction
{

	public Acosh()
	{
		this(null);
	}

	Acosh(Expression[] arguments)
	{
		super("ACOSH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Acosh(arguments);
	}

	@Override
	double compute(double x)
	{
		return Math.log(x + Math.sqrt(x * x - 1));
	}

}
