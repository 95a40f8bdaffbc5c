/*
 * Turns source lines into a MacroProgram in one pass. parse walks the top-level lines, and each
 * SUB header starts a fresh variable scope. Each body is read by block, which calls statement per
 * line and recurses for IF, WHILE and FOR bodies. Expressions descend a precedence ladder from OR
 * down to primary, and every operand is wrapped by ref. All methods share the cursor (lineNumber,
 * tokens, pos), which only nextLine, next and accept move. SUB calls wait as PendingCall until
 * every SUB is known, so a SUB may be called before its definition. recover turns a failure into a
 * CompileError and carries on, unless errors are not being collected.
 */
package com.evvelix.compiler;

import com.evvelix.basic.BasicString;
import com.evvelix.basic.BasicType;
import com.evvelix.basic.BasicVariable;
import com.evvelix.expression.Add;
import com.evvelix.expression.And;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.Divide;
import com.evvelix.expression.Equal;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.expression.GreaterOrEqual;
import com.evvelix.expression.GreaterThan;
import com.evvelix.expression.LessOrEqual;
import com.evvelix.expression.LessThan;
import com.evvelix.expression.Multiply;
import com.evvelix.expression.Negate;
import com.evvelix.expression.Not;
import com.evvelix.expression.NotEqual;
import com.evvelix.expression.Or;
import com.evvelix.expression.Subtract;
import com.evvelix.expression.ValueNode;
import com.evvelix.expression.errors.EvaluationException;
import com.evvelix.expression.statement.Statement;
import com.evvelix.runtime.Assignment;
import com.evvelix.runtime.Block;
import com.evvelix.runtime.Conversion;
import com.evvelix.runtime.ExpressionReference;
import com.evvelix.runtime.ForLoop;
import com.evvelix.runtime.IfStatement;
import com.evvelix.runtime.Sub;
import com.evvelix.runtime.SubCall;
import com.evvelix.runtime.WhileLoop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Compiles macro source into a MacroProgram: a recursive descent, line by line, over the
 * Tokenizer's tokens. A mistake is recorded on its line and compiling goes on with the next line.
 */
public class Parser {

    /** The first compile error, with its line, when errors are not collected: it ends the compile. */
    private static class FirstError extends MacroSyntaxException {

        FirstError(String message) {
            super(message);
        }
    }

    /** A part of a line that may fail to compile. */
    private interface Part<T> {

        T parse() throws MacroSyntaxException;
    }

    /** A call of a name that is not a function: a SUB, bound once the whole program is read. */
    private static class PendingCall {

        final SubCall call;
        final String name;
        /**
         * The argument count at the call site; it is compared with the SUB's parameter count when
         * the call is bound.
         */
        final int arguments;
        final int line;

        PendingCall(SubCall call, String name, int arguments, int line) {
            this.call = call;
            this.name = name;
            this.arguments = arguments;
            this.line = line;
        }
    }

    private final List<String> source;
    private final Map<String, Function> functions;
    private final boolean collectErrors;
    private final MacroProgram program = new MacroProgram();
    private final List<PendingCall> calls = new ArrayList<>();
    /**
     * The current SUB's parameters and DIMs, keyed by upper-case name. parse replaces the map for
     * every SUB, so names never carry over from one SUB to the next.
     */
    private Map<String, BasicVariable> variables;
    /**
     * The SUB being compiled; DIM adds its variables here.
     */
    private Sub sub;
    /**
     * The 1-based number of the current line; it is 0 before the first call to nextLine.
     */
    private int lineNumber;
    /**
     * The tokens of the current line; pos indexes the next one to read.
     */
    private List<String> tokens = Collections.emptyList();
    private int pos;

    /**
     * @param source        the lines of the program
     * @param functions     the functions a macro can call, by their upper case names
     * @param collectErrors true to keep every compile error in the program; false to throw the first
     */
    public Parser(List<String> source, Map<String, Function> functions, boolean collectErrors) {
        this.source = source;
        this.functions = functions;
        this.collectErrors = collectErrors;
    }

    /** Compiles the SUBs of the program, then binds the calls of SUBs. */
    public MacroProgram parse() throws MacroSyntaxException {
        // Each turn of the loop handles one SUB, from its header to END SUB. Any other line at top
        // level is reported and skipped.
        while (nextLine()) {
            int line = lineNumber;
            if (!accept("SUB")) {
                report(line, "SUB expected");
                continue;
            }
            // A new map per SUB, so each SUB's parameters and DIMs are visible only inside it.
            variables = new HashMap<>();
            sub = recover(this::subHeader);
            // If the header fails, sub is left null. An unnamed Sub lets the body still be parsed
            // and checked, although that Sub is never added to the program.
            if (sub == null)
                sub = new Sub("");
            // block stops at END SUB with pos just past it, and finish reports anything more on
            // that line.
            if (block(sub.getBody(), "END SUB") == null)
                report(line, "SUB without END SUB");
            finish();
        }
        // Binding runs after all SUBs are read. An unknown name or a wrong argument count is
        // reported on the line of the call.
        for (PendingCall pending : calls) {
            Sub target = program.getSub(pending.name);
            if (target == null)
                report(pending.line, "unknown function or SUB " + pending.name);
            else if (target.getParameterCount() != pending.arguments)
                report(pending.line, String.format("%s takes %d argument(s)", pending.name, target.getParameterCount()));
            else
                pending.call.setSub(target);
        }
        // Binding errors are added after all the SUB errors, so the list is sorted by line.
        // List.sort is stable, so errors on the same line keep the order in which they were found.
        program.getErrors().sort(Comparator.comparingInt(CompileError::getLine));
        return program;
    }

    /** name [(parameter AS type, ...)] */
    private Sub subHeader() throws MacroSyntaxException {
        Sub made = new Sub(name());
        // Accepting "(" and then ")" allows both "SUB X" and "SUB X()" for a SUB with no
        // parameters.
        if (accept("(") && !accept(")")) {
            do {
                // Parameters go into variables through declare, so a later DIM of the same name is
                // reported as declared twice.
                made.addParameter(declare());
            } while (accept(","));
            expect(")");
        }
        end();
        // The SUB is added only after its whole header line is valid. A duplicate name fails this
        // header, and the body is then compiled under an unnamed Sub.
        if (!program.addSub(made))
            throw new MacroSyntaxException("SUB " + made.getName() + " is defined twice");
        return made;
    }

    /**
     * Compiles statements into block up to a line that starts with one of ends, and returns that
     * end, leaving the rest of its line to the caller; null when the source ends first.
     */
    private String block(Block block, String... ends) throws MacroSyntaxException {
        while (nextLine()) {
            // END and the word after it are joined, so "end   if" matches "END IF" whatever the
            // spacing or case.
            String start = tokens.get(0).toUpperCase();
            if (start.equals("END") && tokens.size() > 1)
                start += " " + tokens.get(1).toUpperCase();
            if (Arrays.asList(ends).contains(start)) {
                // Moves pos past the end words: one token for ELSE, WEND or NEXT, two for END
                // followed by a word. The caller can then check the rest of that line.
                pos = start.indexOf(' ') < 0 ? 1 : 2;
                return start;
            }
            int line = lineNumber;
            // A failed statement is reported and dropped. DIM returns null, so no statement is
            // added for it either.
            Statement statement = recover(this::statement);
            if (statement != null)
                block.add(line, statement);
        }
        return null;
    }

    /** One statement, with the lines of its blocks; null for a DIM, which only declares. */
    private Statement statement() throws MacroSyntaxException {
        int line = lineNumber;
        String word = next();
        switch (word.toUpperCase()) {
            case "DIM":
                // DIM adds the variable to the SUB and returns null, so block adds no statement
                // for it.
                sub.addVariable(declare());
                end();
                return null;
            case "CALL":
                return call(name());
            case "IF": {
                // A bad condition is reported and leaves test null, but the IF's blocks are still
                // read so that its END IF is matched.
                CellReference test = recover(() -> condition("THEN"));
                Block then = new Block();
                Block otherwise = new Block();
                String end = block(then, "ELSE", "END IF");
                // After ELSE, the rest of the ELSE line is checked, then the second block runs up
                // to END IF.
                if ("ELSE".equals(end)) {
                    finish();
                    end = block(otherwise, "END IF");
                }
                if (end == null)
                    report(line, "IF without END IF");
                // finish checks the END IF line. When the source has already ended, nextLine has
                // left tokens empty, so nothing is reported.
                finish();
                return new IfStatement(test, then, otherwise);
            }
            case "WHILE": {
                CellReference test = recover(() -> condition(null));
                Block body = new Block();
                if (block(body, "WEND") == null)
                    report(line, "WHILE without WEND");
                finish();
                return new WhileLoop(test, body);
            }
            case "FOR": {
                BasicVariable variable = recover(() -> variable(name()));
                Block body = new Block();
                // If the loop variable or the range fails, loop is null and nothing is added, yet
                // the body below is still read up to its NEXT.
                ForLoop loop = recover(() -> forRange(variable, body));
                // A word after NEXT is skipped only when it names this loop's variable; any other
                // word is left for finish to report.
                if (block(body, "NEXT") == null)
                    report(line, "FOR without NEXT");
                else if (variable != null && peek(variable.toString()))
                    pos++;
                finish();
                return loop;
            }
            case "SUB":
            case "END":
            case "ELSE":
            case "NEXT":
            case "WEND":
                // Block-ending words out of place, such as a NEXT with no FOR, are errors here.
                // Inside a block, block has already consumed the ends it expects.
                throw new MacroSyntaxException("unexpected " + word);
            default:
                // A line that starts with a name is an assignment when "=" follows; otherwise it
                // is a call, with or without parentheses.
                if (!isName(word))
                    throw new MacroSyntaxException("unexpected " + word);
                if (accept("=")) {
                    BasicVariable variable = variable(word);
                    Expression value = expression();
                    end();
                    return new Assignment(variable, ref(value));
                }
                return call(word);
        }
    }

    /** name AS type: a new variable of the SUB. */
    private BasicVariable declare() throws MacroSyntaxException {
        String name = name();
        expect("AS");
        String typeName = next();
        BasicType type = typeNamed(typeName);
        if (type == null)
            throw new MacroSyntaxException("unknown type " + typeName);
        // Compared in upper case, so "x" and "X" are the same variable.
        if (variables.containsKey(name.toUpperCase()))
            throw new MacroSyntaxException(name + " is declared twice");
        // STRING variables are made as BasicString so they also pass as StringExpression
        // arguments, for example in checkAstringish.
        BasicVariable variable = type == BasicType.STRING ? new BasicString(name) : new BasicVariable(name, type);
        variables.put(name.toUpperCase(), variable);
        return variable;
    }

    /** A call statement: a function (run if it is a Statement, else evaluated) or a SUB. */
    private Statement call(String name) throws MacroSyntaxException {
        // Arguments are read only when the line goes on. "CALL Foo" and "Foo" take none, while
        // "Foo 1" fails because arguments expects "(".
        Expression[] args = pos < tokens.size() ? arguments() : new Expression[0];
        end();
        Function function = functions.get(name.toUpperCase());
        // A name that is not a known function is taken as a SUB call, which parse binds once every
        // SUB has been read.
        if (function == null) {
            CellReference[] values = new CellReference[args.length];
            for (int i = 0; i < args.length; i++)
                values[i] = ref(args[i]);
            SubCall call = new SubCall(values);
            calls.add(new PendingCall(call, name, args.length, lineNumber));
            return call;
        }
        Function made = create(name, function, args);
        // A result that is not a Statement is wrapped in ExpressionReference so it can stand as a
        // statement.
        return made instanceof Statement ? (Statement) made : new ExpressionReference(made);
    }

    /** = from TO to [STEP step] */
    private ForLoop forRange(BasicVariable variable, Block body) throws MacroSyntaxException {
        expect("=");
        CellReference from = ref(expression());
        expect("TO");
        CellReference to = ref(expression());
        // STEP defaults to the INTEGER 1.
        CellReference step = accept("STEP") ? ref(expression()) : new ValueNode(new CellContents(1));
        end();
        return new ForLoop(variable, from, to, step, body);
    }

    /** An expression ending the line, or followed by keyword and the end of the line. */
    private CellReference condition(String keyword) throws MacroSyntaxException {
        Expression test = expression();
        // IF passes THEN; WHILE passes null and needs nothing after the expression.
        if (keyword != null)
            expect(keyword);
        end();
        return ref(test);
    }

    private Expression expression() throws MacroSyntaxException {
        // OR binds loosest, then AND, NOT, comparisons, + and -, * and /, and unary minus binds
        // tightest. So "a OR b AND c" parses as a OR (b AND c).
        Expression left = conjunction();
        // Left-associative: "a OR b OR c" becomes (a OR b) OR c.
        while (accept("OR"))
            left = new Or(ref(left), ref(conjunction()));
        return left;
    }

    private Expression conjunction() throws MacroSyntaxException {
        Expression left = negation();
        while (accept("AND"))
            left = new And(ref(left), ref(negation()));
        return left;
    }

    private Expression negation() throws MacroSyntaxException {
        // NOT applies to a whole comparison: "NOT a = b" means NOT (a = b). The call is recursive,
        // so "NOT NOT x" nests.
        return accept("NOT") ? new Not(ref(negation())) : comparison();
    }

    private Expression comparison() throws MacroSyntaxException {
        // Only one comparison is allowed. In "a < b < c" the second "<" is left over, and the
        // caller's end check reports it.
        Expression left = sum();
        if (accept("="))
            return new Equal(ref(left), ref(sum()));
        if (accept("<>"))
            return new NotEqual(ref(left), ref(sum()));
        if (accept("<"))
            return new LessThan(ref(left), ref(sum()));
        // Testing "<" before "<=" still works because accept compares whole tokens, so a "<="
        // token never matches "<".
        if (accept("<="))
            return new LessOrEqual(ref(left), ref(sum()));
        if (accept(">"))
            return new GreaterThan(ref(left), ref(sum()));
        if (accept(">="))
            return new GreaterOrEqual(ref(left), ref(sum()));
        return left;
    }

    private Expression sum() throws MacroSyntaxException {
        Expression left = product();
        while (true) {
            // Left-associative: "10 - 3 - 2" builds Subtract(Subtract(10, 3), 2), which gives 5.
            if (accept("+"))
                left = new Add(ref(left), ref(product()));
            else if (accept("-"))
                left = new Subtract(ref(left), ref(product()));
            else
                return left;
        }
    }

    private Expression product() throws MacroSyntaxException {
        Expression left = unary();
        while (true) {
            if (accept("*"))
                left = new Multiply(ref(left), ref(unary()));
            else if (accept("/"))
                left = new Divide(ref(left), ref(unary()));
            else
                return left;
        }
    }

    private Expression unary() throws MacroSyntaxException {
        // Recursive, so "--5" becomes Negate(Negate(5)). Minus binds tighter than *, so "-2 * 3"
        // is (-2) * 3.
        return accept("-") ? new Negate(ref(unary())) : primary();
    }

    /** A literal, (expression), a variable, a conversion or a function call. */
    private Expression primary() throws MacroSyntaxException {
        String token = next();
        char first = token.charAt(0);
        // A string token begins with a quote. substring(1) removes it and keeps the rest as the
        // text.
        if (first == '"')
            return new ValueNode(new CellContents(token.substring(1)));
        // A token starting with a digit is a number. A leading minus sign is handled separately by
        // unary.
        if (Character.isDigit(first))
            return new ValueNode(number(token));
        if (token.equals("(")) {
            Expression inner = expression();
            expect(")");
            return inner;
        }
        if (!isName(token))
            throw new MacroSyntaxException("unexpected " + token);
        if (token.equalsIgnoreCase("TRUE") || token.equalsIgnoreCase("FALSE"))
            return new ValueNode(new CellContents(token.equalsIgnoreCase("TRUE")));
        // A name without "(" is a variable. TRUE and FALSE were taken as literals just above, so
        // those words never reach the variable lookup.
        if (!peek("("))
            return variable(token);
        Expression[] args = arguments();
        // A type name followed by "(" is a conversion: INTEGER(x) converts x to INTEGER. Type
        // names are checked before functions of the same name.
        BasicType type = typeNamed(token);
        if (type != null) {
            if (args.length != 1)
                throw new MacroSyntaxException(token + " takes one argument");
            return new Conversion(type, ref(args[0]));
        }
        Function function = functions.get(token.toUpperCase());
        if (function == null)
            throw new MacroSyntaxException("unknown function " + token);
        return create(token, function, args);
    }

    /** ( [expression, ...] ) */
    private Expression[] arguments() throws MacroSyntaxException {
        expect("(");
        List<Expression> args = new ArrayList<>();
        // An immediate ")" gives an empty array, as in "Foo()".
        if (!accept(")")) {
            do {
                args.add(expression());
            } while (accept(","));
            expect(")");
        }
        return args.toArray(new Expression[0]);
    }

    /** The call the function makes of the arguments; its refusal is a compile error. */
    private Function create(String name, Function function, Expression[] args) throws MacroSyntaxException {
        Function made;
        try {
            // A function refuses its arguments in one of two ways. It can throw
            // EvaluationException, which is reported with its message, or it can return null,
            // which is reported as a wrong argument count.
            made = function.create(args);
        } catch (EvaluationException e) {
            throw new MacroSyntaxException(name + ": " + e.getMessage());
        }
        if (made == null)
            throw new MacroSyntaxException("wrong number of arguments for " + name);
        return made;
    }

    /** An INTEGER literal, or a DOUBLE one when it has a point. */
    private static CellContents number(String token) throws MacroSyntaxException {
        try {
            // "3" becomes the INTEGER 3 and "3.5" the DOUBLE 3.5. "3000000000" does not fit in an
            // int and is reported as out of range.
            return token.indexOf('.') >= 0 ? new CellContents(Double.parseDouble(token)) : new CellContents(Integer.parseInt(token));
        } catch (NumberFormatException e) {
            throw new MacroSyntaxException("number out of range: " + token);
        }
    }

    /** The expression as an operand: a typed function result is adapted. */
    private static CellReference ref(Expression expression) {
        // An expression that is already a CellReference passes as it is. Anything else, such as a
        // typed function result, is wrapped in ExpressionReference.
        return expression instanceof CellReference ? (CellReference) expression : new ExpressionReference(expression);
    }

    private BasicVariable variable(String name) throws MacroSyntaxException {
        BasicVariable variable = variables.get(name.toUpperCase());
        if (variable == null)
            throw new MacroSyntaxException("undeclared variable " + name);
        return variable;
    }

    private static BasicType typeNamed(String word) {
        try {
            // valueOf needs the exact constant name, so the word is upper-cased first ("integer"
            // becomes INTEGER). An unknown word gives null.
            return BasicType.valueOf(word.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean isName(String token) {
        // Looks only at the first character of the token.
        return Character.isLetter(token.charAt(0)) || token.charAt(0) == '_';
    }

    private String name() throws MacroSyntaxException {
        String token = next();
        if (!isName(token))
            throw new MacroSyntaxException("name expected instead of " + token);
        return token;
    }

    private String next() throws MacroSyntaxException {
        // Running off the end of the line is a syntax error, which recover reports on the current
        // line.
        if (pos >= tokens.size())
            throw new MacroSyntaxException("unexpected end of line");
        return tokens.get(pos++);
    }

    private boolean peek(String word) {
        return pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(word);
    }

    private boolean accept(String word) {
        // Case-insensitive, so keywords and operators match in any letter case.
        if (!peek(word))
            return false;
        pos++;
        return true;
    }

    private void expect(String word) throws MacroSyntaxException {
        if (!accept(word))
            throw new MacroSyntaxException(word + " expected");
    }

    /** Nothing more on the line. */
    private void end() throws MacroSyntaxException {
        if (pos < tokens.size())
            throw new MacroSyntaxException("unexpected " + tokens.get(pos));
    }

    /** Nothing more on the line of a block's end; anything more is reported. */
    private void finish() throws MacroSyntaxException {
        recover(() -> {
            end();
            return null;
        });
    }

    /** Moves to the next line that has tokens; false at the end of the source. */
    private boolean nextLine() throws MacroSyntaxException {
        while (lineNumber < source.size()) {
            // lineNumber is 1-based, so the source line read is the one at index lineNumber - 1.
            lineNumber++;
            pos = 0;
            // A line that fails to tokenize is reported and then skipped like a blank line.
            tokens = recover(() -> Tokenizer.tokenize(source.get(lineNumber - 1)));
            if (tokens != null && !tokens.isEmpty())
                return true;
        }
        // At the end, the cursor is left empty, so end and finish see nothing more on the line.
        tokens = Collections.emptyList();
        pos = 0;
        return false;
    }

    /** The part's result; null when it fails, after recording its mistake on the current line. */
    private <T> T recover(Part<T> part) throws MacroSyntaxException {
        try {
            return part.parse();
        } catch (FirstError e) {
            throw e;
        } catch (MacroSyntaxException e) {
            report(lineNumber, e.getMessage());
            return null;
        }
    }

    private void report(int line, String message) throws MacroSyntaxException {
        CompileError error = new CompileError(line, message);
        // When errors are not collected, the first error is thrown as FirstError with "Line n:
        // message" as its text.
        if (!collectErrors)
            throw new FirstError(error.toString());
        program.getErrors().add(error);
    }
}
