/*
 * Computes ATAN, the arc-tangent in radians, with Math.atan.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-tangent of a number, in radians.
 * 
 */
public class Atan extends UnaryFunction
{

	public Atan()
	{
		this(null);
	}

	Atan(Expression[] arguments)
	{
		super("ATAN", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Atan(arguments);
	}

	@Override
	double compute(double x)
	{
		// Defined for every number, with results between −π/2 and π/2: x = 1 gives π/4 ≈ 0.785.
		return Math.atan(x);
	}

}
