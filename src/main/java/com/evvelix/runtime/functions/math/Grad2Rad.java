/*
 * Computes GRAD2RAD, which converts grads to radians.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Converts an angle in grads (400 to the turn) to radians.
 * 
 */
public class Grad2Rad extends UnaryFunction
{

	public Grad2Rad()
	{
		this(null);
	}

	Grad2Rad(Expression[] arguments)
	{
		super("GRAD2RAD", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Grad2Rad(arguments);
	}

	@Override
	double compute(double x)
	{
		// Since 200 grads equal π radians, the input is multiplied by π/200: 100 gives π/2 ≈
		// 1.5708 and 400 gives 2π.
		return x * Math.PI / 200;
	}

}
