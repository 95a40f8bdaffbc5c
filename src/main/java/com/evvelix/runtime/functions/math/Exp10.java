/*
 * Computes EXP10, ten raised to the argument, through Math.pow.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns 10 raised to the power of a number.
 * 
 */
public class Exp10 extends UnaryFunction
{

	public Exp10()
	{
		this(null);
	}

	Exp10(Expression[] arguments)
	{
		super("EXP10", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Exp10(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 3 gives 1000 and x = −2 gives 0.01; x above about 308 overflows to Infinity.
		return Math.pow(10, x);
	}

}
