/*
 * One method, isTrue, gives the answer to the test each time it is asked.
 */
package com.evvelix.basic.logic;

/**
 * A test that an IF or a loop asks.
 */
public interface Condition {

    boolean isTrue();
}
