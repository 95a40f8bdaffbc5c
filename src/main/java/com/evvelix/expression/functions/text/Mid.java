package com.evvelix.expression.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.bytes.ByteExpression;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.floats.FloatExpression;
import com.evvelix.expression.ints.IntExpression;
import com.evvelix.expression.longs.LongExpression;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.shorts.ShortExpression;
import com.evvelix.expression.strings.StringExpression;

/**
 * Returns the specified number of characters from a string, starting from a specified position.
 *
 */
public class Mid implements Function, StringExpression
{

	private Expression[] arguments;

	public Mid()
	{
		this(null);
	}

	public Mid(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Mid withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(3, arguments);
		ArgumentChecks.requireString(0, arguments);
		ArgumentChecks.requireInteger(1, arguments);
		ArgumentChecks.requireInteger(2, arguments);
		return new Mid(arguments);
	}

	/**
	 * Returns the specified number of characters from a string, starting from
	 * a specified position.
	 */
	@Override
	public String evaluateString()
	{
		Expression source = arguments[ 0 ];
		Expression startExpression = arguments[ 1 ];
		Expression lengthExpression = arguments[ 2 ];

		String s = "";
		// A start or length whose type matches no branch stays 0. A start of 0 makes the begin
		// index -1, and substring then throws.
		int start = 0;
		int length = 0;

		// A source that is neither a string nor a reference expression leaves s empty.
		if( source instanceof StringExpression )
		{
			s = ( (StringExpression) source).evaluateString();
		}
		else if( source instanceof CellReference )
		{
			try
			{
				s = ( (CellReference) source).evaluate().stringValue();
			}
			catch (NumberFormatException e)
			{
				// The exception is rethrown with only the function name as its message, and the
				// original exception is not attached as the cause.
				throw new NumberFormatException("calling MID$");
			}
		}

		// Branches are tried in order and the first matching type wins. An expression implementing
		// several numeric types is therefore read as a byte before int.
		if( startExpression instanceof ByteExpression )
		{
			start = ( (ByteExpression) startExpression).evaluateByte(); // will need to convert from Byte to int
		}
		else if( startExpression instanceof ShortExpression )
		{
			start = ( (ShortExpression) startExpression).evaluateShort(); // will need to convert from Short to int
		}
		else if( startExpression instanceof IntExpression )
		{
			start = ( (IntExpression) startExpression).evaluateInt(); // don't need to convert to Integer
		}
		else if( startExpression instanceof LongExpression )
		{
			// These casts narrow the value. A long keeps its low 32 bits, and float or double
			// truncate toward zero, so 2.9 gives a start of 2.
			start = (int) ( (LongExpression) startExpression).evaluateLong(); // will need to convert from Long to Integer
		}
		else if( startExpression instanceof FloatExpression )
		{
			start = (int) ( (FloatExpression) startExpression).evaluateFloat(); // will need to convert from Float to Integer
		}
		else if( startExpression instanceof DoubleExpression )
		{
			start = (int) ( (DoubleExpression) startExpression).evaluateDouble(); // will need to convert from Double to Integer
		}
		else if( startExpression instanceof CellReference )
		{
			try
			{
				start = ( (CellReference) startExpression).evaluate().intValue();
			}
			catch (NumberFormatException e)
			{
				throw new NumberFormatException("calling MID$");
			}

		} // end of grab start value

		// Length is resolved by the same ordered type checks as start, with the same truncating
		// casts.
		if( lengthExpression instanceof ByteExpression )
		{
			length = ( (ByteExpression) lengthExpression).evaluateByte(); // will need to convert from Byte to int
		}
		else if( lengthExpression instanceof ShortExpression )
		{
			length = ( (ShortExpression) lengthExpression).evaluateShort(); // will need to convert from Short to int
		}
		else if( lengthExpression instanceof IntExpression )
		{
			length = ( (IntExpression) lengthExpression).evaluateInt(); // don't need to convert to Integer
		}
		else if( lengthExpression instanceof LongExpression )
		{
			length = (int) ( (LongExpression) lengthExpression).evaluateLong(); // will need to convert from Long to Integer
		}
		else if( lengthExpression instanceof FloatExpression )
		{
			length = (int) ( (FloatExpression) lengthExpression).evaluateFloat(); // will need to convert from Float to Integer
		}
		else if( lengthExpression instanceof DoubleExpression )
		{
			length = (int) ( (DoubleExpression) lengthExpression).evaluateDouble(); // will need to convert from Double to Integer
		}
		else if( lengthExpression instanceof CellReference )
		{
			try
			{
				length = ( (CellReference) lengthExpression).evaluate().intValue();
			}
			catch (NumberFormatException e)
			{
				throw new NumberFormatException("calling MID$");
			}

		} // end of grab length value

		// the start position is 1-based
		int b = start - 1;
		// For example, MID$("hello", 2, 3) gives b = 1 and e = 4, so the result is "ell". An end
		// past the string length throws StringIndexOutOfBoundsException.
		int e = b + length;
		return s.substring(b, e);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("MID$", arguments);
	}

}
