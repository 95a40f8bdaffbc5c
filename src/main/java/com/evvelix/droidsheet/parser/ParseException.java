/*
 * A checked exception that carries only a message, for cell text that can't be parsed.
 */
package com.evvelix.droidsheet.parser;

/**
 * A cell's text that can't be read.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
