/*
 * Computes RAD2GRAD, which converts radians to grads.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Converts an angle in radians to grads (400 to the turn).
 * 
 */
public class Rad2Grad extends UnaryFunction
{

	public Rad2Grad()
	{
		this(null);
	}

	Rad2Grad(Expression[] arguments)
	{
		super("RAD2GRAD", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Rad2Grad(arguments);
	}

	@Override
	double compute(double x)
	{
		// The input is multiplied by 200/π: π gives 200 and π/2 gives 100.
		return x * 200 / Math.PI;
	}

}
