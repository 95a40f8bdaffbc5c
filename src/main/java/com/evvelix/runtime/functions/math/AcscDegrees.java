/*
 * Same as ACSC converted with Math.toDegrees: ACSCD(-1) gives -90, ACSCD(2) gives about 30, and
 * |x| below 1 gives NaN.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;

/**
 * Returns the arc-cosecant of a number, in degrees.
 * 
 */
public class AcscDegrees extends UnaryFunction
{

	public AcscDegrees()
	{
		this(null);
	}

	AcscDegrees(Expression[] arguments)
	{
		super("ACSCD", arguments);
	}

	@Override
	UnaryFunction withArguments(Expression[] arguments)
	{
		return new AcscDegrees(arguments);
	}

	@Override
	double compute(double x)
	{
		return Math.toDegrees(Math.asin(1 / x));
	}

}
