/*
 * Computes ATAN2(y, x), the angle of a point in radians, with y taken as the first argument.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the angle, in radians, of the point (x, y) from the x axis: ATAN2(y, x).
 * 
 */
public class Atan2 extends BinaryFunction
{

	public Atan2()
	{
		this(null);
	}

	Atan2(Expression[] arguments)
	{
		super("ATAN2", arguments);
	}

	@Override
	BinaryFunction withArguments(Expression[] arguments)
	{
		return new Atan2(arguments);
	}

	@Override
	double compute(double y, double x)
	{
		// The quadrant comes from both signs, so the range is [−π, π]: ATAN2(1, −1) gives 3π/4 ≈
		// 2.356, where atan(1/−1) would give −π/4.
		return Math.atan2(y, x);
	}

}
