/*
 * Parser fills a MacroProgram with SUBs and errors. prepare then picks the parameterless SUBs as
 * entry points, which getEntryNames and getEntryPoint serve. Names are keyed in upper case, so
 * every lookup ignores case, and the linked maps keep the order of the source.
 */
package com.evvelix.compiler;

import com.evvelix.runtime.MacroEntryPoint;
import com.evvelix.runtime.Sub;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A compiled macro program: its SUBs, its compile errors and, once prepared, its entry points.
 */
public class MacroProgram {

    /**
     * Returned as the live list; Parser adds to it and sorts it directly.
     */
    private final Vector<CompileError> errors = new Vector<>();
    private final Map<String, Sub> subs = new LinkedHashMap<>();
    private final Map<String, Sub> entryPoints = new LinkedHashMap<>();

    public Vector<CompileError> getErrors() {
        return errors;
    }

    /** Adds a SUB under its name in any case; false when the name is taken. */
    boolean addSub(Sub sub) {
        // putIfAbsent keeps the first SUB of a name. A later "sub Main" after "SUB MAIN" returns
        // false and is not stored.
        return subs.putIfAbsent(sub.getName().toUpperCase(), sub) == null;
    }

    Sub getSub(String name) {
        return subs.get(name.toUpperCase());
    }

    /** Makes the SUBs that take no arguments ready to run as macros; a program with errors has none. */
    public void prepare() {
        // Cleared first, so calling prepare again reflects the current SUBs and errors.
        entryPoints.clear();
        if (errors.isEmpty()) {
            for (Map.Entry<String, Sub> entry : subs.entrySet()) {
                if (entry.getValue().getParameterCount() == 0)
                    entryPoints.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The names of the macros as the source writes them, in its order; null when there are none. */
    public String[] getEntryNames() {
        // Returns null rather than an empty array, so callers must check for null.
        if (entryPoints.isEmpty())
            return null;
        String[] names = new String[entryPoints.size()];
        int i = 0;
        for (Sub sub : entryPoints.values())
            names[i++] = sub.getName();
        return names;
    }

    /** The macro of that name in any case, or null. */
    public MacroEntryPoint getEntryPoint(String name) {
        // The key is upper-cased to match how addSub and prepare store names; the Sub is returned
        // as a MacroEntryPoint.
        return entryPoints.get(name.toUpperCase());
    }
}
