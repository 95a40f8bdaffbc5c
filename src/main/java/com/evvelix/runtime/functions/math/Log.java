/*
 * Computes LOG, the natural logarithm, with Math.log.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the natural logarithm (base e) of a number.
 * 
 */
public class Log extends UnaryFunction
{

	public Log()
	{
		this(null);
	}

	Log(Expression[] arguments)
	{
		super("LOG", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Log(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = e gives 1; x = 0 gives −Infinity and negative x gives NaN.
		return Math.log(x);
	}

}
