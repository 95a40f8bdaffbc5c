/*
 * Computes RAD2DEG, which converts radians to degrees with Math.toDegrees.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Converts an angle in radians to degrees.
 * 
 */
public class Rad2Deg extends UnaryFunction
{

	public Rad2Deg()
	{
		this(null);
	}

	Rad2Deg(Expression[] arguments)
	{
		super("RAD2DEG", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Rad2Deg(arguments);
	}

	@Override
	double compute(double x)
	{
		// The input is multiplied by 180/π, so π gives 180 and 1 gives ≈ 57.296.
		return Math.toDegrees(x);
	}

}
