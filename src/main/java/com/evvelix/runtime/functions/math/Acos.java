/*
 * Wraps Math.acos as a one-argument function; input outside -1 to 1 gives NaN, and results lie
 * between 0 and pi.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-cosine of a number, in radians.
 * 
 */
public class Acos extends UnaryFunction
{

	public Acos()
	{
		this(null);
	}

	Acos(Expression[] arguments)
	{
		super("ACOS", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Acos(arguments);
	}

	@Override
	double compute(double x)
	{
		return Math.acos(x);
	}

}
