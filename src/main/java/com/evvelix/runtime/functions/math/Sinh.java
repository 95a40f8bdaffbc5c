/*
 * Computes SINH, the hyperbolic sine, with Math.sinh.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the hyperbolic sine of a number.
 * 
 */
public class Sinh extends UnaryFunction
{

	public Sinh()
	{
		this(null);
	}

	Sinh(Expression[] arguments)
	{
		super("SINH", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Sinh(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 1 gives ≈ 1.175; large |x| overflows to ±Infinity.
		return Math.sinh(x);
	}

}
