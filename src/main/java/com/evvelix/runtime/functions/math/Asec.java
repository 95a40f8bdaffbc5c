/*
 * Computes ASEC, the arc-secant in radians, as acos(1/x).
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-secant of a number, in radians.
 * 
 */
public class Asec extends UnaryFunction
{

	public Asec()
	{
		this(null);
	}

	Asec(Expression[] arguments)
	{
		super("ASEC", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Asec(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 2 gives acos(0.5) ≈ 1.047; for |x| < 1 the reciprocal leaves [-1, 1] and acos gives
		// NaN.
		return Math.acos(1 / x);
	}

}
