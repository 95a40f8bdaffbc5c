/*
 * Computes RND, a scaled random number, and draws afresh on every evaluation.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns a random number from 0 up to, but not including, its argument.
 * 
 */
public class Rnd extends UnaryFunction
{

	public Rnd()
	{
		this(null);
	}

	Rnd(Expression[] arguments)
	{
		super("RND", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new Rnd(arguments);
	}

	@Override
	double compute(double x)
	{
		// Math.random lies in [0, 1), so RND(10) gives a value from 0 up to under 10, and a
		// negative argument gives a value in (x, 0].
		return Math.random() * x;
	}

}
