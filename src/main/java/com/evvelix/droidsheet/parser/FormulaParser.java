/*
 * Turns a cell's text into either a list of literal words or an expression tree. parse reads the
 * whole stream and tokenize splits the text, collecting unknown words and signs into references.
 * Only when none were found do the recursive descent methods, from parseOr down to parsePrimary,
 * build the tree; call builds functions and position records every cell named. tokens, positions,
 * index, references and extras are per-instance state that is never reset, so an instance serves
 * one parse call.
 */
package com.evvelix.droidsheet.parser;

import com.evvelix.droidsheet.formula.CellPosition;
import com.evvelix.droidsheet.formula.CellRange;
import com.evvelix.droidsheet.formula.function.builtin.AverageFunction;
import com.evvelix.droidsheet.formula.function.builtin.CellReferenceFunction;
import com.evvelix.droidsheet.formula.function.builtin.ConcatenateFunction;
import com.evvelix.droidsheet.formula.function.builtin.CountBlankFunction;
import com.evvelix.droidsheet.formula.function.builtin.CountFunction;
import com.evvelix.droidsheet.formula.function.builtin.FvFunction;
import com.evvelix.droidsheet.formula.function.builtin.HlookupFunction;
import com.evvelix.droidsheet.formula.function.builtin.IfFunction;
import com.evvelix.droidsheet.formula.function.builtin.MaxFunction;
import com.evvelix.droidsheet.formula.function.builtin.MinFunction;
import com.evvelix.droidsheet.formula.function.builtin.ParenthesisFunction;
import com.evvelix.droidsheet.formula.function.builtin.RriFunction;
import com.evvelix.droidsheet.formula.function.builtin.SumFunction;
import com.evvelix.droidsheet.formula.function.builtin.VlookupFunction;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a cell's text. Text with a word that is neither a function nor a cell, or a sign a
 * formula doesn't use, is a literal (its words are the result's references). Otherwise the text,
 * with or without a leading "=", is a formula: numbers (whole ones as long, others as double),
 * "text", TRUE and FALSE, cells (A1, $A$1), ranges (A1:B3), + - * /, unary -, = <> < <= > >=,
 * AND, OR, NOT, parentheses and the functions of the fx dialog. A lone cell name without "=" is
 * a reference. A formula after "=" that doesn't read keeps its text and shows its error; without
 * "=" such text is a literal.
 */
public class FormulaParser {

    /**
     * Group 1 is the column's $, group 2 one to three letters, group 3 the row's $ and group 4 one
     * to seven digits. matches() needs the whole word, so "ABCD1" or "A1B" isn't a cell.
     */
    private static final Pattern CELL = Pattern.compile("(\\$?)([A-Za-z]{1,3})(\\$?)([0-9]{1,7})");

    /** The fx dialog's functions that the macro library computes, by the dialog's names. */
    private static final Map<String, Function> LIBRARY = new HashMap<String, Function>();

    /**
     * Names the tokenizer accepts besides cells and library keys. AND, OR, NOT, TRUE and FALSE are
     * listed so they don't turn text into a literal.
     */
    private static final String[] BUILTINS = { "AVERAGE", "CONCATENATE", "COUNT", "COUNTBLANK", "FV", "HLOOKUP", "IF",
        "MAX", "MIN", "RRI", "SUM", "VLOOKUP", "AND", "OR", "NOT", "TRUE", "FALSE" };

    static {
        // Keys must be upper case, since tokenize and call look them up with the upper-cased word.
        LIBRARY.put("ABS", new com.evvelix.expression.functions.text.Abs());
        LIBRARY.put("ACOS", new com.evvelix.runtime.functions.math.Acos());
        LIBRARY.put("ACOSD", new com.evvelix.runtime.functions.math.AcosDegrees());
        LIBRARY.put("ASIN", new com.evvelix.runtime.functions.math.Asin());
        LIBRARY.put("ASIND", new com.evvelix.runtime.functions.math.AsinDegrees());
        LIBRARY.put("ATAN", new com.evvelix.runtime.functions.math.Atan());
        LIBRARY.put("ATAND", new com.evvelix.runtime.functions.math.AtanDegrees());
        LIBRARY.put("COS", new com.evvelix.expression.functions.math.Cos());
        LIBRARY.put("COSD", new com.evvelix.expression.functions.math.CosDegrees());
        LIBRARY.put("EXP", new com.evvelix.runtime.functions.math.Exp());
        LIBRARY.put("EXP10", new com.evvelix.runtime.functions.math.Exp10());
        LIBRARY.put("LOG", new com.evvelix.runtime.functions.math.Log());
        LIBRARY.put("LOG10", new com.evvelix.runtime.functions.math.Log10());
        LIBRARY.put("POW", new com.evvelix.runtime.functions.math.Pow());
        LIBRARY.put("SIN", new com.evvelix.runtime.functions.math.Sin());
        LIBRARY.put("SIND", new com.evvelix.runtime.functions.math.SinDegrees());
        LIBRARY.put("SQRT", new com.evvelix.runtime.functions.math.Sqrt());
        LIBRARY.put("TAN", new com.evvelix.runtime.functions.math.Tan());
        LIBRARY.put("TAND", new com.evvelix.runtime.functions.math.TanDegrees());
        LIBRARY.put("DATE", new com.evvelix.runtime.functions.datetime.Date());
        LIBRARY.put("DATETIME", new com.evvelix.runtime.functions.datetime.DateTime());
        LIBRARY.put("DAY", new com.evvelix.runtime.functions.datetime.Day());
        LIBRARY.put("HOUR", new com.evvelix.runtime.functions.datetime.Hour());
        LIBRARY.put("MINUTE", new com.evvelix.runtime.functions.datetime.Minute());
        LIBRARY.put("MONTH", new com.evvelix.runtime.functions.datetime.Month());
        LIBRARY.put("NOW", new com.evvelix.runtime.functions.datetime.Now());
        LIBRARY.put("SECOND", new com.evvelix.runtime.functions.datetime.Second());
        LIBRARY.put("TIME", new com.evvelix.runtime.functions.datetime.Time());
        LIBRARY.put("TODAY", new com.evvelix.runtime.functions.datetime.Today());
        LIBRARY.put("YEAR", new com.evvelix.runtime.functions.datetime.Year());
        LIBRARY.put("LEFT", new com.evvelix.expression.functions.text.Left());
        LIBRARY.put("LEN", new com.evvelix.expression.functions.text.Len());
        LIBRARY.put("RIGHT", new com.evvelix.expression.functions.text.Right());
    }

    /** A syntax error at a token. */
    private static class SyntaxError extends Exception {
        /**
         * Offset of the token's first character in the text after any "=", counted before that
         * text is trimmed.
         */
        final int position;

        SyntaxError(String message, int position) {
            super(message);
            this.position = position;
        }
    }

    private final InputStream stream;
    private final List<String> tokens = new ArrayList<String>();
    private final List<Integer> positions = new ArrayList<Integer>();
    /**
     * Unknown words and signs, kept as typed; any entry makes parse return a literal.
     */
    private final Vector references = new Vector();
    /**
     * Every CellPosition created, range corners included, in the order parsed. It is emptied when
     * a formula after "=" fails.
     */
    private final Vector extras = new Vector();
    private int index;

    public FormulaParser(InputStream stream) {
        this.stream = stream;
    }

    public ParseResult parse() throws ParseException {
        String text;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Collects bytes until read returns 0 or less, then decodes them with the platform's
            // default charset and trims them.
            for (int n; (n = stream.read(buffer)) > 0;)
                bytes.write(buffer, 0, n);
            text = new String(bytes.toByteArray()).trim();
        } catch (IOException e) {
            throw new ParseException(e.getMessage());
        }
        boolean formula = text.startsWith("=");
        String body = formula ? text.substring(1) : text;
        tokenize(body);
        // Unknown words decide before any parsing, even after "=": "=Total+1" and "Total 5" both
        // return a literal with Total as the reference.
        if (references.size() > 0)
            return new ParseResult(null, references, null, false);
        try {
            CellReference expression = parseOr();
            // Tokens left after a full expression, as in "1 2", are a syntax error at the first of
            // them.
            if (index < tokens.size())
                throw error("unexpected " + tokens.get(index));
            // Only an unprefixed single-token cell such as "B2" or "$B$2" is marked lone; "=B2"
            // and "B2+0" are formulas.
            boolean lone = !formula && tokens.size() == 1 && expression instanceof CellReferenceFunction;
            return new ParseResult(expression, null, extras, lone);
        } catch (SyntaxError e) {
            if (!formula) {
                // Without "=", text that tokenizes cleanly but doesn't parse, such as "(1",
                // becomes a literal whose one reference is the whole trimmed text.
                references.add(text);
                return new ParseResult(null, references, null, false);
            }
            // Positions recorded before the error belong to no expression, so they are dropped.
            // Adding one to the error's body offset counts the "=" and gives its place in the
            // trimmed text.
            extras.clear();
            return new ParseResult(new FormulaText(body.trim(), e.position + 1), null, null, false);
        }
    }

    /** Splits the text into tokens; words and signs a formula doesn't know go to the references. */
    private void tokenize(String text) {
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int start = i;
            // Whitespace only separates tokens and is never stored, so "SUM (A1)" still reads as a
            // call.
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            // A lone "." isn't a number and falls to the unknown-sign branch, while ".5" is a
            // number.
            if (Character.isDigit(c) || (c == '.' && i + 1 < text.length() && Character.isDigit(text.charAt(i + 1)))) {
                // The pattern takes at most one dot, so "1.2.3" becomes the tokens "1.2" and ".3".
                // In "1e" the number stops at "1" and "e" is read as a word.
                Matcher m = Pattern.compile("[0-9]*\\.?[0-9]*([eE][+-]?[0-9]+)?").matcher(text).region(i, text.length());
                m.lookingAt();
                i = m.end();
            } else if (c == '"') {
                i++;
                // A doubled quote is skipped as one unit and stays inside the string. For "a""b"
                // the loop stops at the final quote, which the next step includes. An unclosed
                // string runs to the end of the text and is caught later in parsePrimary.
                while (i < text.length() && (text.charAt(i) != '"' || (i + 1 < text.length() && text.charAt(i + 1) == '"')))
                    i += text.charAt(i) == '"' ? 2 : 1;
                i = Math.min(i + 1, text.length());
            } else if (Character.isLetter(c) || c == '$' || c == '_') {
                // Letters, digits, $ and _ all continue a word, so "A1B" or "x_2" is one word.
                // Only the upper-cased copy is checked; the reference keeps the typed text.
                while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '$' || text.charAt(i) == '_'))
                    i++;
                String word = text.substring(start, i).toUpperCase(Locale.ROOT);
                if (!CELL.matcher(word).matches() && !LIBRARY.containsKey(word) && !isBuiltin(word))
                    references.add(text.substring(start, i));
            } else if ((c == '<' || c == '>') && i + 1 < text.length() && (text.charAt(i + 1) == '=' || (c == '<' && text.charAt(i + 1) == '>'))) {
                i += 2;
            } else if ("+-*/(),:=<>".indexOf(c) >= 0) {
                i++;
            } else {
                // An unknown sign such as % is stored both as a reference, which makes the text a
                // literal, and as a token.
                references.add(String.valueOf(c));
                i++;
            }
            tokens.add(text.substring(start, i));
            positions.add(start);
        }
    }

    private static boolean isBuiltin(String word) {
        for (String name : BUILTINS)
            if (name.equals(word))
                return true;
        return false;
    }

    private SyntaxError error(String message) {
        // At the end of input the place is one past the start of the last token, not past its end;
        // with no tokens it is 0. For "1+" the tokens start at 0 and 1, so "value expected" is
        // reported at 2.
        return new SyntaxError(message, index < positions.size() ? positions.get(index) : positions.isEmpty() ? 0 : positions.get(positions.size() - 1) + 1);
    }

    private boolean accept(String token) {
        if (index < tokens.size() && tokens.get(index).equalsIgnoreCase(token)) {
            index++;
            return true;
        }
        return false;
    }

    private void expect(String token) throws SyntaxError {
        if (!accept(token))
            throw error(token + " expected");
    }

    /**
     * Precedence runs from OR, the loosest, through AND, comparison, + and -, and * and /, to
     * unary minus. Each loop builds left to right, so 1-2-3 is (1-2)-3.
     */
    private CellReference parseOr() throws SyntaxError {
        CellReference left = parseAnd();
        while (accept("OR"))
            left = new Or(left, parseAnd());
        return left;
    }

    private CellReference parseAnd() throws SyntaxError {
        CellReference left = parseComparison();
        while (accept("AND"))
            left = new And(left, parseComparison());
        return left;
    }

    /**
     * At most one comparison is taken, so in "1<2<3" the second < is left unread and parse reports
     * it.
     */
    private CellReference parseComparison() throws SyntaxError {
        CellReference left = parseSum();
        if (accept("="))
            return new Equal(left, parseSum());
        if (accept("<>"))
            return new NotEqual(left, parseSum());
        if (accept("<="))
            return new LessOrEqual(left, parseSum());
        if (accept(">="))
            return new GreaterOrEqual(left, parseSum());
        if (accept("<"))
            return new LessThan(left, parseSum());
        if (accept(">"))
            return new GreaterThan(left, parseSum());
        return left;
    }

    private CellReference parseSum() throws SyntaxError {
        CellReference left = parseProduct();
        while (true) {
            if (accept("+"))
                left = new Add(left, parseProduct());
            else if (accept("-"))
                left = new Subtract(left, parseProduct());
            else
                return left;
        }
    }

    private CellReference parseProduct() throws SyntaxError {
        CellReference left = parseUnary();
        while (true) {
            if (accept("*"))
                left = new Multiply(left, parseUnary());
            else if (accept("/"))
                left = new Divide(left, parseUnary());
            else
                return left;
        }
    }

    private CellReference parseUnary() throws SyntaxError {
        // Unary minus binds tighter than * and /, so -2*3 is (-2)*3, and it may repeat, as in --1.
        // There is no unary plus, so "+1" fails.
        if (accept("-"))
            return new Negate(parseUnary());
        return parsePrimary();
    }

    private CellReference parsePrimary() throws SyntaxError {
        if (index >= tokens.size())
            throw error("value expected");
        String token = tokens.get(index);
        String word = token.toUpperCase(Locale.ROOT);
        char c = token.charAt(0);
        if (accept("(")) {
            CellReference inner = parseOr();
            expect(")");
            return inner;
        }
        if (Character.isDigit(c) || c == '.') {
            index++;
            try {
                // Digits alone give a long, and anything with a dot or exponent gives a double. A
                // run of digits too large for long throws, and index steps back so the error
                // points at that token.
                if (word.matches("[0-9]+"))
                    return new ValueNode(new CellContents(Long.parseLong(word)));
                return new ValueNode(new CellContents(Double.parseDouble(word)));
            } catch (NumberFormatException e) {
                index--;
                throw error("bad number " + token);
            }
        }
        if (c == '"') {
            // The token must open and close with a quote and hold only non-quote characters or
            // doubled quotes. This rejects the unclosed strings that tokenize lets through.
            if (!token.matches("\"([^\"]|\"\")*\""))
                throw error("unclosed text");
            index++;
            return new FormulaText(token.substring(1, token.length() - 1).replace("\"\"", "\""), 0);
        }
        // A letter-initial token directly followed by a ( token is a call, whatever it names.
        // "A1(" and "TRUE()" both reach call and fail there as unknown functions.
        if (Character.isLetter(c) && index + 1 < tokens.size() && tokens.get(index + 1).equals("(")) {
            index++;
            return call(word);
        }
        Matcher cell = CELL.matcher(word);
        if (cell.matches()) {
            index++;
            CellPosition start = position(cell);
            if (accept(":")) {
                Matcher end = index < tokens.size() ? CELL.matcher(tokens.get(index).toUpperCase(Locale.ROOT)) : null;
                // After ":" the next token must itself be a whole cell name, so "A1:" or "A1:5"
                // fails here.
                if (end == null || !end.matches())
                    throw error("cell expected");
                index++;
                CellRange range = new CellRange(start, position(end));
                // A range is carried as an object value inside a ParenthesisFunction, and a single
                // cell as an object value inside a CellReferenceFunction.
                return new ParenthesisFunction(new Expression[] { new ValueNode(new CellContents((Object) range)) });
            }
            return new CellReferenceFunction(new Expression[] { new ValueNode(new CellContents((Object) start)) });
        }
        if (word.equals("TRUE") || word.equals("FALSE")) {
            index++;
            return new ValueNode(new CellContents(word.equals("TRUE")));
        }
        throw error("unexpected " + token);
    }

    private CellPosition position(Matcher cell) {
        String letters = cell.group(2);
        int col = 0;
        for (int i = 0; i < letters.length(); i++)
            col = col * 26 + (letters.charAt(i) - 'A' + 1);
        CellPosition position = new CellPosition(Integer.parseInt(cell.group(4)) - 1, col - 1,
            cell.group(3).length() > 0, cell.group(1).length() > 0);
        extras.add(position);
        return position;
    }

    private CellReference call(String name) throws SyntaxError {
        // parsePrimary has already stepped past the name, so at is the name token's index and
        // places errors on the name.
        int at = index - 1;
        expect("(");
        List<CellReference> list = new ArrayList<CellReference>();
        // An empty list, as in NOW(), is accepted. Apart from AND, OR, NOT and IF, this method
        // checks no argument count.
        if (!accept(")")) {
            do {
                list.add(parseOr());
            } while (accept(","));
            expect(")");
        }
        CellReference[] args = list.toArray(new CellReference[list.size()]);
        if (name.equals("AND") || name.equals("OR")) {
            if (args.length == 0)
                throw new SyntaxError(name + " takes values", positions.get(at));
            // AND and OR fold left: AND(a,b,c) becomes And(And(a,b),c), and a single argument is
            // returned as itself.
            CellReference result = args[0];
            for (int i = 1; i < args.length; i++)
                result = name.equals("AND") ? new And(result, args[i]) : new Or(result, args[i]);
            return result;
        }
        // FV and RRI are not counted here; FvFunction.numbers checks their counts when they are
        // evaluated.
        if ((name.equals("NOT") && args.length != 1) || (name.equals("IF") && args.length != 3))
            throw new SyntaxError(name + " takes " + (name.equals("IF") ? 3 : 1) + " values", positions.get(at));
        switch (name) {
            case "NOT":
                return new Not(args[0]);
            case "IF":
                return new IfFunction(args[0], args[1], args[2]);
            case "SUM":
                return new SumFunction(args);
            case "AVERAGE":
                return new AverageFunction(args);
            case "COUNT":
                return new CountFunction(args);
            case "COUNTBLANK":
                return new CountBlankFunction(args);
            case "MAX":
                return new MaxFunction(args);
            case "MIN":
                return new MinFunction(args);
            case "CONCATENATE":
                return new ConcatenateFunction(args);
            case "HLOOKUP":
                return new HlookupFunction(args);
            case "VLOOKUP":
                return new VlookupFunction(args);
            case "FV":
                return new FvFunction(args);
            case "RRI":
                return new RriFunction(args);
            default:
                // Library functions are created at parse time, and a failure in create becomes a
                // syntax error on the name.
                if (!LIBRARY.containsKey(name))
                    throw new SyntaxError("unknown function " + name, positions.get(at));
                try {
                    return new FormulaFunction(name, args, LIBRARY.get(name).create(args));
                } catch (EvaluationException e) {
                    throw new SyntaxError(e.getMessage(), positions.get(at));
                }
        }
    }
}
