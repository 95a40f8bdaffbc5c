/*
 * Computes ATAN2D(y, x), the point's angle in degrees, by converting Math.atan2's radian result.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the angle, in degrees, of the point (x, y) from the x axis: ATAN2D(y, x).
 * 
 */
public class Atan2Degrees extends BinaryFunction
{

	public Atan2Degrees()
	{
		this(null);
	}

	Atan2Degrees(Expression[] arguments)
	{
		super("ATAN2D", arguments);
	}

	@Override
	BinaryFunction withArguments(Expression[] arguments)
	{
		return new Atan2Degrees(arguments);
	}

	@Override
	double compute(double y, double x)
	{
		// The range is −180 to 180: ATAN2D(1, −1) gives 135 and ATAN2D(−1, −1) gives −135.
		return Math.toDegrees(Math.atan2(y, x));
	}

}
