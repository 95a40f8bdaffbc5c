/*
 * Computes DEG2RAD, which converts degrees to radians with Math.toRadians.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Converts an angle in degrees to radians.
 * 
 */
public class Deg2Rad extends UnaryFunction
{

	public Deg2Rad()
	{
		this(null);
	}

	Deg2Rad(Expression[] arguments)
	{
		super("DEG2RAD", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Deg2Rad(arguments);
	}

	@Override
	double compute(double x)
	{
		// The input is multiplied by π/180, so 180 gives π ≈ 3.1416 and 90 gives ≈ 1.5708.
		return Math.toRadians(x);
	}

}
