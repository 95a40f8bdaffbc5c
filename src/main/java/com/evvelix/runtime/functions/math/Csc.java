/*
 * Computes CSC, the cosecant of an angle in radians, as 1/sin(x).
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the cosecant of a number, with the angle in radians.
 * 
 */
public class Csc extends UnaryFunction
{

	public Csc()
	{
		this(null);
	}

	Csc(Expression[] arguments)
	{
		super("CSC", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Csc(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = π/2 gives 1; x = 0 divides by zero and gives Infinity.
		return 1 / Math.sin(x);
	}

}
