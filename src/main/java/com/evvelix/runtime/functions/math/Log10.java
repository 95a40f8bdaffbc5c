/*
 * Computes LOG10, the base-ten logarithm, with Math.log10.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the logarithm (base 10) of a number.
 * 
 */
public class Log10 extends UnaryFunction
{

	public Log10()
	{
		this(null);
	}

	Log10(Expression[] arguments)
	{
		super("LOG10", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Log10(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 1000 gives exactly 3; x = 0 gives −Infinity and negative x gives NaN.
		return Math.log10(x);
	}

}
