/*
 * Immutable pair of doubles that nothing here reads except toString.
 */
package com.evvelix.expression.geometry;

/**
 * A pair of coordinates, the value of a complex number.
 */
public class Point {

    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        // Prints both coordinates in Java's double form, so Point(1, -2.5) prints "(1.0, -2.5)".
        return "(" + x + ", " + y + ")";
    }
}
