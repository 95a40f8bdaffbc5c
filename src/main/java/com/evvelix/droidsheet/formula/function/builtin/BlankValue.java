/*
 * Represents an empty cell result: each typed accessor returns false, the zero of its type, an
 * empty string, a point at the origin or a null object. CellReferenceFunction returns it when a
 * referenced cell yields no value.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.geometry.Point;
import com.evvelix.expression.CellContents;

public class BlankValue extends CellContents
{
    @Override
    public boolean booleanValue()
    {
        return false;
    }

    @Override
    public byte byteValue()
    {
        return (byte) 0;
    }

    @Override
    public short shortValue()
    {
        return (short) 0;
    }

    @Override
    public int intValue()
    {
        return 0;
    }

    @Override
    public long longValue()
    {
        return 0L;
    }

    @Override
    public float floatValue()
    {
        return 0.0f;
    }

    @Override
    public double doubleValue()
    {
        return 0.0;
    }

    @Override
    public Point getPoint()
    {
        return new Point(0.0, 0.0);
    }

    @Override
    public String stringValue()
    {
        return "";
    }

    @Override
    public Object getObject()
    {
        return null;
    }
}
