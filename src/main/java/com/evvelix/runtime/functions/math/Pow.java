/*
 * Computes POW(x, y), x raised to y, with Math.pow.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns x to the power y: POW(x, y).
 * 
 */
public class Pow extends BinaryFunction
{

	public Pow()
	{
		this(null);
	}

	Pow(Expression[] arguments)
	{
		super("POW", arguments);
	}

	@Override
	BinaryFunction withArguments(Expression[] arguments)
	{
		return new Pow(arguments);
	}

	@Override
	double compute(double x, double y)
	{
		// The first argument is the base: POW(2, 10) gives 1024, and POW(−8, 1/3) gives NaN.
		return Math.pow(x, y);
	}

}
