/*
 * Consulted by MacroRuntime.poll; answering false ends the run with a Break.
 */
package com.evvelix.runtime;

/**
 * Asked before each statement of a macro run whether the run may go on.
 */
public interface RunCondition {

    boolean shouldContinue();
}
