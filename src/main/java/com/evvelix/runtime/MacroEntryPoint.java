/*
 * Sub implements this by calling itself with no arguments.
 */
package com.evvelix.runtime;

/**
 * A macro that can be run: a SUB that takes no arguments.
 */
public interface MacroEntryPoint {

    void execute();
}
