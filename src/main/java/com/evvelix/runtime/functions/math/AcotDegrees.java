/*
 * Same formula as ACOT in degrees: ACOTD(1) gives 45, ACOTD(-1) gives -45, and ACOTD(0) gives 90
 * since 1/0.0 is Infinity.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-cotangent of a number, in degrees, as the arc-tangent of its reciprocal.
 * 
 */
public class AcotDegrees extends UnaryFunction
{

	public AcotDegrees()
	{
		this(null);
	}

	AcotDegrees(Expression[] arguments)
	{
		super("ACOTD", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new AcotDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		return Math.toDegrees(Math.atan(1 / x));
	}

}
