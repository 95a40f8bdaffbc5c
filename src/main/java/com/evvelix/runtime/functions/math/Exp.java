/*
 * Computes EXP, e raised to the argument, with Math.exp.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns e raised to the power of a number.
 * 
 */
public class Exp extends UnaryFunction
{

	public Exp()
	{
		this(null);
	}

	Exp(Expression[] arguments)
	{
		super("EXP", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Exp(arguments);
	}

	@Override
	double compute(double x)
	{
		// x = 1 gives ≈ 2.718; beyond about 709.78 the result overflows to Infinity.
		return Math.exp(x);
	}

}
