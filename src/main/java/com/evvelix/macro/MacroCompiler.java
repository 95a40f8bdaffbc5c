/*
 * Reads the whole source into a list of lines, then hands them with the registered functions to a
 * Parser, which builds the program. Functions must be registered before compile, because the
 * Parser receives the map as it is at that moment.
 */
package com.evvelix.macro;

import com.evvelix.compiler.MacroProgram;
import com.evvelix.compiler.MacroReadException;
import com.evvelix.compiler.MacroSyntaxException;
import com.evvelix.compiler.Parser;
import com.evvelix.expression.Function;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The macro compiler: compiles the macro source read from a stream, in the platform's default
 * charset, against the functions registered by name.
 */
public class MacroCompiler {

    private final InputStream source;
    /**
     * Keyed by the exact string passed to register, so a call name matches only if the Parser
     * looks it up in the same form.
     */
    private final Map<String, Function> functions = new HashMap<>();

    public MacroCompiler(InputStream source) {
        this.source = source;
    }

    /**
     * Makes a function callable from the macros.
     *
     * @param key the name it is called by, in upper case, with any $ or # it ends in
     * @param f   the instance whose create makes each call
     */
    public void register(String key, Function f) {
        // A second registration under the same key replaces the first.
        functions.put(key, f);
    }

    /**
     * Compiles the source.
     *
     * @param collectErrors true (as the sheet screen compiles) to keep every compile error in the
     *                      program's error list; false to stop at the first
     * @return the program, with its errors
     * @throws MacroSyntaxException  the first compile error, when errors are not collected
     * @throws MacroReadException the source can't be read
     */
    public MacroProgram compile(boolean collectErrors) throws MacroSyntaxException, MacroReadException {
        List<String> lines = new ArrayList<>();
        // Reading to the end closes the stream, and the lines aren't kept, so a second compile
        // call doesn't see the source again.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(source))) {
            // readLine strips the line endings, so each list element holds one source line without
            // its terminator.
            for (String line = reader.readLine(); line != null; line = reader.readLine())
                lines.add(line);
        } catch (IOException e) {
            // The IOException is kept as the cause of the MacroReadException.
            throw new MacroReadException("the macro source can't be read", e);
        }
        return new Parser(lines, functions, collectErrors).parse();
    }
}
