/*
 * Because of the reciprocal, results lie between -pi/2 and pi/2, negative x gives a negative
 * angle, and x = 0 gives 1/0 = Infinity and so pi/2.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-cotangent of a number, in radians, as the arc-tangent of its reciprocal.
 * 
 */
public class Acot extends UnaryFunction
{

	public Acot()
	{
		this(null);
	}

	Acot(Expression[] arguments)
	{
		super("ACOT", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Acot(arguments);
	}

	@Override
	double compute(double x)
	{
		return Math.atan(1 / x);
	}

}
