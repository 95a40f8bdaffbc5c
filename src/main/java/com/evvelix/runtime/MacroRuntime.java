/*
 * Shares one run condition among all running macros through a static field that poll consults.
 */
package com.evvelix.runtime;

/**
 * The run condition that the statements of a running macro ask before they run.
 */
public class MacroRuntime {

    private static volatile RunCondition runCondition;

    /** The condition later runs ask; null lets them run to their end. */
    public static void setRunCondition(RunCondition condition) {
        runCondition = condition;
    }

    /** Ends the run with a Break when the run condition answers false. */
    public static void poll() {
        // Read once into a local, so a concurrent reset to null cannot slip in between the check
        // and the call.
        RunCondition condition = runCondition;
        if (condition != null && !condition.shouldContinue())
            throw new EvalException(BreakKind.Break);
    }
}
