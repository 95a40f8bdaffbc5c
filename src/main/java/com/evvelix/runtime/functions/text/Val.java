/*
 * Implements VAL, which reads one string argument as whichever type the caller evaluates it as.
 * create and withArguments both check for exactly one string argument and return a new Val holding
 * it. Each evaluate method converts the argument to text, runs the matching Java parser and
 * returns a fixed fallback when that parser throws NumberFormatException, so unparsable text
 * yields the fallback rather than an error. The same text can give different answers by type:
 * "9999999999" is a valid long but falls back to 0 as an int.
 */
package com.evvelix.runtime.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.booleans.BooleanExpression;
import com.evvelix.expression.bytes.ByteExpression;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.floats.FloatExpression;
import com.evvelix.expression.ints.IntExpression;
import com.evvelix.expression.longs.LongExpression;
import com.evvelix.expression.shorts.ShortExpression;

/**
 * Parses its string argument as a boolean or a number. Values that cannot be
 * parsed give a default (zero, false or NaN).
 * 
 */
public class Val implements BooleanExpression, ByteExpression, DoubleExpression, FloatExpression, Function, IntExpression, LongExpression, ShortExpression
{

	/**
	 * Each evaluate method parses this single string argument afresh, and no parsed result is kept
	 * between calls.
	 */
	private Expression[] arguments;

	public Val()
	{
		this(null);
	}

	public Val(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	/**
	 * Type errors show up here, when the call is built, rather than at evaluation.
	 */
	public Val withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireString(0, arguments);
		return new Val(arguments);
	}

	@Override
	public boolean evaluateBoolean()
	{
		boolean b = false;
		String s = ExpressionUtils.toText(arguments[0]);
		try
		{
			// parseBoolean gives true only for "true" in any letter case, and false for anything
			// else, including "yes" and "1".
			b = Boolean.parseBoolean(s);
		}
		catch (NumberFormatException nfe)
		{
			// keep the default value
		}
		return b;
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		// Delegating gives calls built through the registry the same count and type checks.
		return withArguments(arguments);
	}

	@Override
	public int evaluateInt()
	{
		int b = 0;
		String s = ExpressionUtils.toText(arguments[0]);
		try
		{
			// Integer parsing accepts no decimal point or surrounding spaces, so "3.5" and " 42"
			// both give 0. evaluateDouble gives 3.5 and 42.0 for the same text.
			b = Integer.parseInt(s);
		}
		catch (NumberFormatException nfe)
		{
			// keep the default value
		}
		return b;
	}

	@Override
	public long evaluateLong()
	{
		long l = 0l;
		String s = ExpressionUtils.toText(arguments[0]);
		try
		{
			// This accepts the full long range, such as "9999999999", which evaluateInt turns into
			// 0, and it allows a leading "+" or "-".
			l = Long.parseLong(s);
		}
		catch (NumberFormatException nfe)
		{
			// keep the default value
		}
		return l;
	}

	@Override
	public float evaluateFloat()
	{
		// Float and double default to NaN rather than zero, so unparsable text stays
		// distinguishable from "0".
		float f = Float.NaN;
		String s = ExpressionUtils.toText(arguments[0]);
		try
		{
			// Unlike the integer parsers, this parser trims surrounding whitespace and accepts
			// text such as "1.5f", "NaN" or "Infinity"; "1e40" is beyond float range and gives
			// Infinity rather than the fallback.
			f = Float.parseFloat(s);
		}
		catch (NumberFormatException nfe)
		{
			// keep the default value
		}
		return f;
	}

	@Override
	public double evaluateDouble()
	{
		double d = Double.NaN;
		String s = ExpressionUtils.toText(arguments[0]);
		try
		{
			// This accepts the same forms as evaluateFloat with double range, so "1e40" stays
			// finite while "1e400" becomes Infinity.
			d = Double.parseDouble(s);
		}
		catch (NumberFormatException nfe)
		{
			// keep the default value
		}
		return d;
	}

	@Override
	public byte evaluateByte()
	{
		byte b = (byte) 0;
		String s = ExpressionUtils.toText(arguments[0]);
		try
		{
			// Out-of-range text also falls back to the default, so "200" gives byte 0 but int 200.
			b = Byte.parseByte(s);
		}
		catch (NumberFormatException nfe)
		{
			// keep the default value
		}
		return b;
	}

	@Override
	public short evaluateShort()
	{
		short b = (short) 0;
		String s = ExpressionUtils.toText(arguments[0]);
		try
		{
			// The range is −32768 to 32767, so "40000" falls back to 0 here but is 40000 as an
			// int.
			b = Short.parseShort(s);
		}
		catch (NumberFormatException nfe)
		{
			// keep the default value
		}
		return b;
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("VAL", arguments);
	}

}
