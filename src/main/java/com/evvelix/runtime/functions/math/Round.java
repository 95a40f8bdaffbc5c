/*
 * Computes ROUND, rounding to the nearest whole number by adding a half and flooring.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Rounds a number to the nearest whole number, halves upwards (2.5 gives 3, -2.5 gives -2).
 * 
 */
public class Round extends UnaryFunction
{

	public Round()
	{
		this(null);
	}

	Round(Expression[] arguments)
	{
		super("ROUND", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Round(arguments);
	}

	@Override
	double compute(double x)
	{
		// 2.5 becomes floor(3.0) = 3 and −2.5 becomes floor(−2.0) = −2, so halves go toward
		// positive infinity.
		return Math.floor(x + 0.5);
	}

}
