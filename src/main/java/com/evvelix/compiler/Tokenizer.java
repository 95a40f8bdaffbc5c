/*
 * Scans the line once with one index. The first character of each token picks its kind, that
 * branch moves the index past the token, and the shared add at the loop's end records the
 * substring; a blank line gives an empty list.
 */
package com.evvelix.compiler;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a line of macro source into tokens: names (a trailing $ or # included), numbers, string
 * literals (kept with their opening quote and without the closing one) and the symbols
 * {@code + - * / = <> < <= > >= ( ) ,}. A comment, from ' or REM, ends the line.
 */
public class Tokenizer {

    public static List<String> tokenize(String line) throws MacroSyntaxException {
        List<String> tokens = new ArrayList<>();
        int length = line.length();
        int i = 0;
        while (i < length) {
            char c = line.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (c == '\'')
                break;
            if (Character.isLetter(c) || c == '_') {
                while (i < length && (Character.isLetterOrDigit(line.charAt(i)) || line.charAt(i) == '_'))
                    i++;
                if (i < length && (line.charAt(i) == '$' || line.charAt(i) == '#'))
                    i++;
                // Compared after any $ or # has been taken, so REM$ and REMARK stay names, while
                // rem in any case ends the line.
                if (line.substring(start, i).equalsIgnoreCase("REM"))
                    break;
            } else if (Character.isDigit(c)) {
                while (i < length && Character.isDigit(line.charAt(i)))
                    i++;
                // A fraction is taken only when a digit follows the dot. 3.5 is one token, but in
                // "3." the dot is left behind and then throws as an unexpected character.
                if (i + 1 < length && line.charAt(i) == '.' && Character.isDigit(line.charAt(i + 1))) {
                    i++;
                    while (i < length && Character.isDigit(line.charAt(i)))
                        i++;
                }
            } else if (c == '"') {
                // For "AB" at index 0 the closing quote is at 3, the token is "AB (opening quote
                // kept), and i becomes 4.
                i = line.indexOf('"', start + 1);
                if (i < 0)
                    throw new MacroSyntaxException("string without its closing quote");
                tokens.add(line.substring(start, i++));
                // Skips the shared add below, which would record the string a second time.
                continue;
            } else if (line.startsWith("<=", i) || line.startsWith("<>", i) || line.startsWith(">=", i)) {
                i += 2;
            } else if ("+-*/=<>(),".indexOf(c) >= 0) {
                i++;
            } else {
                throw new MacroSyntaxException("unexpected character " + c);
            }
            tokens.add(line.substring(start, i));
        }
        return tokens;
    }
}
