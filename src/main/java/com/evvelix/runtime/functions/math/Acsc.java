/*
 * Computes asin(1/x), so only |x| >= 1 gives a number: ACSC(1) is pi/2, ACSC(2) is pi/6, and |x|
 * below 1, 0 included, gives NaN.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-cosecant of a number, in radians.
 * 
 */
public class Acsc extends UnaryFunction
{

	public Acsc()
	{
		this(null);
	}

	Acsc(Expression[] arguments)
	{
		super("ACSC", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Acsc(arguments);
	}

	@Override
	double compute(double x)
	{
		return Math.asin(1 / x);
	}

}
