/*
 * Computes SQRT, the square root, with Math.sqrt.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the square root of a number.
 * 
 */
public class Sqrt extends UnaryFunction
{

	public Sqrt()
	{
		this(null);
	}

	Sqrt(Expression[] arguments)
	{
		super("SQRT", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Sqrt(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 9 gives 3; negative x gives NaN.
		return Math.sqrt(x);
	}

}
