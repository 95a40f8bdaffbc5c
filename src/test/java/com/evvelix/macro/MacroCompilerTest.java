/*
 * Compiles and runs small BASIC-like macro programs from text. A MacroCompiler reads the source
 * from a stream, takes named functions through register, and compiles either collecting every
 * error or throwing on the first one. The program must be prepared before entry points run. The
 * Show statement records its output in a static list so the tests can compare what ran. The run
 * condition is static state: tests set it to stop loops, and it is cleared after each test.
 */
package com.evvelix.macro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evvelix.compiler.MacroProgram;
import com.evvelix.compiler.MacroSyntaxException;
import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.EvaluationException;
import com.evvelix.expression.functions.text.Len;
import com.evvelix.expression.functions.text.Upper;
import com.evvelix.expression.statement.Statement;
import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.runtime.MacroRuntime;
import com.evvelix.runtime.UserError;
import com.evvelix.runtime.functions.text.Val;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class MacroCompilerTest {

    /** SHOW(value): records the value's text; "oops" is refused with a UserError. */
    static class Show implements Function, Statement {
        /**
         * Static and shared by every test, so run clears it before each program.
         */
        static final List<String> shown = new ArrayList<>();
        Expression[] args;

        @Override
        public Function create(Expression[] args) throws EvaluationException {
            // Allowing exactly one argument is what makes "Show(1, 2)" a compile error naming 1
            // expected and 2 given.
            ArgumentChecks.requireCount(1, args);
            Show show = new Show();
            show.args = args;
            return show;
        }

        @Override
        public void execute() {
            String text = ExpressionUtils.toText(args[0]);
            if (text.equals("oops"))
                throw new UserError(null, 0, text);
            shown.add(text);
        }
    }

    /**
     * Functions must be registered before compile so that calls to them resolve. With
     * collectErrors set, errors are gathered into getErrors(); without it, compile throws the
     * first MacroSyntaxException.
     */
    private static MacroProgram compile(String source, boolean collectErrors) throws Exception {
        MacroCompiler compiler = new MacroCompiler(new ByteArrayInputStream(source.getBytes()));
        compiler.register("SHOW", new Show());
        compiler.register("UPPER$", new Upper());
        compiler.register("LEN", new Len());
        compiler.register("VAL", new Val());
        MacroProgram program = compiler.compile(collectErrors);
        program.prepare();
        return program;
    }

    /**
     * Any compile error fails here through the list comparison. "main" finds the SUB declared as
     * Main, so entry points are matched without regard to case.
     */
    private static void run(String source) throws Exception {
        Show.shown.clear();
        MacroProgram program = compile(source, true);
        assertEquals("[]", program.getErrors().toString());
        program.getEntryPoint("main").execute();
    }

    @After
    public void clearRunCondition() {
        MacroRuntime.setRunCondition(null);
    }

    @Test
    public void runsAMacroOfAProgramWithTwoSubs() throws Exception {
        String source = "' two macros and a SUB\n"
                + "SUB Main\n"
                + "  DIM i AS INTEGER\n"
                + "  dim s as String\n"
                + "  DIM d AS DOUBLE\n"
                + "  s = \"n\"   REM a comment\n"
                + "  FOR i = 1 TO 3\n"
                + "    s = s + STRING(i)\n"
                + "  NEXT i\n"
                + "  FOR i = 10 TO 1 STEP -4\n"
                + "    Show(i)\n"
                + "  NEXT\n"
                + "  WHILE d < 1.5\n"
                + "    d = d + 0.5\n"
                + "  WEND\n"
                + "  IF d = 1.5 AND NOT (LEN(s) <> 4 OR FALSE) THEN\n"
                + "    CALL Show(s + STRING(d))\n"
                + "  ELSE\n"
                + "    Show(\"else\")\n"
                + "  END IF\n"
                + "  Twice(\"x\", INTEGER(\" 2 \") * 1)\n"
                + "END SUB\n"
                + "SUB Twice(t AS STRING, n AS INTEGER)\n"
                + "  IF n > 0 THEN\n"
                + "    Show(UPPER$(t) + STRING(-n))\n"
                + "    Twice(t + \"y\", n - 1)\n"
                + "  END IF\n"
                + "  Show(t + STRING(n))\n"
                + "END SUB\n"
                + "SUB Other\n"
                + "END SUB\n";
        // Twice takes parameters and is not listed; only Main and Other are entry names.
        assertArrayEquals(new String[] {"Main", "Other"}, compile(source, true).getEntryNames());
        run(source);
        // Trace: the first loop makes s "n123". STEP -4 shows 10, 6 and 2. d rises 0.5 at a time
        // to 1.5. LEN(s) is 4, so the IF shows "n1231.5". Twice("x", 2) shows X-2, then recurses
        // to Twice("xy", 1), which shows XY-1, then to Twice("xyy", 0), which shows xyy0. The
        // calls then unwind, showing xy1 and x2.
        assertEquals("[10, 6, 2, n1231.5, X-2, XY-1, xyy0, xy1, x2]", Show.shown.toString());
    }

    @Test
    public void valKeepsDecimals() throws Exception {
        // VAL keeps the fraction: 3.5 * 2 gives 7.0 as text, and 12.25 stays 12.25.
        run("SUB Main\n Show(STRING(VAL(\"3.5\") * 2))\n Show(VAL(\"12.25\"))\nEND SUB");
        assertEquals("[7.0, 12.25]", Show.shown.toString());
    }

    @Test
    public void collectsTheCompileErrorsOnTheirLines() throws Exception {
        // A program with errors has no entry names and no entry points.
        MacroProgram program = compile("SUB Main\n x = 1\n DIM y AS INTEGER\n y = Nosuch(y)\nEND SUB", true);
        assertEquals("[Line 2: undeclared variable x, Line 4: unknown function Nosuch]", program.getErrors().toString());
        assertNull(program.getEntryNames());
        assertNull(program.getEntryPoint("Main"));

        // Each line holds one fault: too many arguments, an unclosed parenthesis, arguments passed
        // to a SUB that takes none, a SUB left open, and an unterminated string.
        String source = "SUB Main\n Show(1, 2)\n IF (1 < 2 THEN\n  Later(1)\n END IF\n Later\n"
                + "END SUB\nSUB Later\n Show(\"a)";
        assertEquals("[Line 2: Show: 1 argument(s) expected, 2 given, Line 3: ) expected,"
                + " Line 4: Later takes 0 argument(s), Line 8: SUB without END SUB,"
                + " Line 9: string without its closing quote]", compile(source, true).getErrors().toString());
        // Without collecting, compile stops at the first error, which is the same message as the
        // first collected one.
        MacroSyntaxException first = assertThrows(MacroSyntaxException.class, () -> compile(source, false));
        assertEquals("Line 2: Show: 1 argument(s) expected, 2 given", first.getMessage());
    }

    @Test
    public void stopsWithTheLineWhereTheRunEnds() throws Exception {
        // The run condition is asked during loops, and the run stops once two values have been
        // shown. The reported line, 3, is the WHILE line.
        MacroRuntime.setRunCondition(() -> Show.shown.size() < 2);
        EvalException stop = assertThrows(EvalException.class,
                () -> run("SUB Main\n DIM i AS INTEGER\n WHILE TRUE\n  i = i + 1\n  Show(i)\n WEND\nEND SUB"));
        assertEquals(BreakKind.Break, stop.getKind());
        assertEquals(3, stop.getLine());
        assertEquals("[1, 2]", Show.shown.toString());
        int[] asked = { 0 };
        // The counter makes the condition false on its fifth ask. The empty loop then stops on its
        // WHILE line, 2.
        MacroRuntime.setRunCondition(() -> ++asked[0] < 5);
        assertEquals(2, assertThrows(EvalException.class, () -> run("SUB Main\n WHILE TRUE\n WEND\nEND SUB")).getLine());
        MacroRuntime.setRunCondition(null);

        EvalException wrongType = assertThrows(EvalException.class,
                () -> run("SUB Main\n Inner(\"1\")\nEND SUB\nSUB Inner(s AS STRING)\n IF s = \"1\" THEN\n  s = 1\n END IF\nEND SUB"));
        assertEquals(BreakKind.IncompatibleTypes, wrongType.getKind());
        assertEquals(6, wrongType.getLine());
        assertTrue(assertThrows(EvalException.class, () -> run("SUB Main\n Show(DOUBLE(\"x\"))\nEND SUB"))
                .getMessage().contains("not a number: x"));

        UserError refused = assertThrows(UserError.class, () -> run("SUB Main\n\n Show(\"oops\")\nEND SUB"));
        assertEquals(3, refused.getLine());
    }
}
