/*
 * Created with its place, so when that line is positive Block's setPlace keeps it.
 */
package com.evvelix.runtime;

/**
 * An error that a function reports about the way it was called, with the place it happened.
 */
public class UserError extends PlacedError {

    public UserError(String fileName, int line, String message) {
        super(fileName, line, message);
    }
}
