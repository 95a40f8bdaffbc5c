/*
 * Keeps a list of whole-text snapshots for undo and redo, appended by a text watcher on every
 * edit. Programmatic changes set the restoring flag so that they aren't recorded. After each
 * change the colour spans are rebuilt from scratch by a small hand-written scanner. Compile sends
 * the text through the subclass's compiler and keeps its errors, and the next and previous error
 * moves search that list against the caret's line. The fragment must be attached, and its view
 * created, before any public method runs, since they use activity and editText.
 */
package com.evvelix.macro.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.evvelix.app.config.AppConfig;
import com.evvelix.compiler.CompileError;
import com.evvelix.compiler.MacroProgram;
import com.evvelix.compiler.MacroReadException;
import com.evvelix.compiler.MacroSyntaxException;
import com.evvelix.macro.MacroCompiler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The macro editor: a monospace text of macro source, shown in colours (comments, strings and
 * keywords each in theirs), with undo and redo of its edits, zoom, go to line, compile and the
 * moves between the compile errors. Subclasses say how the source is compiled and where the
 * messages go.
 */
public abstract class MacroBase extends Fragment {

    /**
     * Stored in upper case; highlight upper-cases each word before the lookup, so keywords match
     * in any case.
     */
    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList("SUB", "END", "DIM", "AS",
            "BOOLEAN", "BYTE", "SHORT", "INTEGER", "LONG", "FLOAT", "DOUBLE", "DECIMAL", "STRING", "CALL", "IF",
            "THEN", "ELSE", "FOR", "TO", "STEP", "NEXT", "WHILE", "WEND", "AND", "OR", "NOT", "TRUE", "FALSE"));
    /**
     * Zoom factor per step: 16 px becomes 20 px on zoom in, and zoom out divides it back to 16.
     */
    private static final float ZOOM = 1.25f;

    /** The activity this fragment is attached to. */
    protected Activity activity;

    private EditText editText;
    /**
     * Whole-text snapshots, oldest first; historyIndex points at the one on screen, and any after
     * it are redo steps.
     */
    private final List<String> history = new ArrayList<>();
    private int historyIndex;
    /**
     * True only inside restore, so that setText calls aren't recorded as new edits.
     */
    private boolean restoring;
    /**
     * Errors from the latest compile, emptied when the next compile starts.
     */
    private final Vector<CompileError> errors = new Vector<>();
    private int commentColor = Color.GRAY;
    private int stringColor = Color.RED;
    private int keywordColor = Color.BLUE;

    /** The most lines the text shows; -1 for no limit. */
    public abstract int getMaxLines();

    /** The compiler of the source read from the stream. */
    public abstract MacroCompiler createCompiler(InputStream is);

    /** Receives each message of the editor, unless it is silent. */
    public abstract void onMessage(String msg);

    /** True while a macro runs; the editor then refuses to compile. */
    public abstract boolean isRunning();

    /** True to show the messages on the screen too. */
    public abstract boolean isOutputEnabled();

    /** True to give out no messages. */
    public abstract boolean isSilent();

    /** Tells that the source compiled without errors. */
    public abstract void showCompileSuccess(CompileError errors);

    @Override
    public void onAttach(Activity host) {
        super.onAttach(host);
        activity = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editText = new EditText(activity);
        editText.setTypeface(Typeface.MONOSPACE);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // A negative value such as -1 leaves the EditText's default line limit in place.
        if (getMaxLines() >= 0)
            editText.setMaxLines(getMaxLines());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!restoring) {
                    // A new edit drops the redo steps: with [a, ab, abc] and the index at 1 after
                    // an undo, typing gives [a, ab, abx] with the index at 2.
                    history.subList(historyIndex + 1, history.size()).clear();
                    history.add(s.toString());
                    historyIndex = history.size() - 1;
                }
                // Runs for restores as well as for edits, so undo, redo and setSource recolour the
                // text too.
                highlight();
            }
        });
        // The watcher is already attached here, so this first text is coloured, and it is the only
        // history entry.
        setSource("");
        return editText;
    }

    /** Shows the source as a new text, the caret at its start, with no edits to undo. */
    public void setSource(String source) {
        // The history is reset before restore, so nothing from the old source can be undone.
        history.clear();
        history.add(source);
        historyIndex = 0;
        restore(source);
        // restore leaves the caret at the end, so the caret is moved back to the start afterwards.
        editText.setSelection(0);
    }

    public String getSource() {
        return editText.getText().toString();
    }

    /**
     * Compiles the text: lists the errors by line, a tap on one moving there, or shows the success.
     * Refused while a macro runs.
     */
    public void compile() {
        // The check comes before errors.clear, so a refused compile keeps the previous errors for
        // next and previous error.
        if (isRunning()) {
            message("A macro is running: compile when it has stopped");
            return;
        }
        errors.clear();
        try {
            // getBytes uses the platform's default charset, the same one MacroCompiler's reader
            // decodes with. A new compiler is made on each compile, and collectErrors is true, so
            // errors normally come back in the list.
            MacroProgram program = createCompiler(new ByteArrayInputStream(getSource().getBytes())).compile(true);
            errors.addAll(program.getErrors());
        } catch (MacroSyntaxException | MacroReadException e) {
            message(e.getMessage());
            return;
        }
        if (errors.isEmpty()) {
            // Success is reported with null as the argument.
            showCompileSuccess(null);
            return;
        }
        String[] items = new String[errors.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = errors.get(i).toString();
            // Each error goes to onMessage but not to a toast; the dialog shows them instead.
            if (!isSilent())
                onMessage(items[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("Compile errors")
                .setItems(items, (dialog, which) -> showError(errors.get(which)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public boolean hasNextError() {
        return findError(true) != null;
    }

    /** Moves to the first error on a line after the caret's and shows its message. */
    public void nextError() {
        showError(findError(true));
    }

    public boolean hasPrevError() {
        return findError(false) != null;
    }

    /** Moves to the last error on a line before the caret's and shows its message. */
    public void prevError() {
        showError(findError(false));
    }

    public void undo() {
        // Moves the index back before restoring; at index 0 there is nothing to undo and the call
        // does nothing.
        if (historyIndex > 0)
            restore(history.get(--historyIndex));
    }

    public void redo() {
        // Moves the index forward only while a later snapshot exists.
        if (historyIndex < history.size() - 1)
            restore(history.get(++historyIndex));
    }

    public void zoomIn() {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize() * ZOOM);
    }

    public void zoomOut() {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize() / ZOOM);
    }

    /** Asks for a line number and moves the caret to that line. */
    public void gotoLine() {
        final EditText number = new EditText(activity);
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle("Go to line")
                .setView(number)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Empty input does nothing; a number beyond the last line puts the caret at
                    // the end of the text.
                    if (number.length() > 0)
                        moveToLine(Integer.parseInt(number.getText().toString()));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void openSettings() {
        // Does nothing unless the Application object implements AppConfig.
        if (activity.getApplication() instanceof AppConfig)
            startActivity(new Intent(activity, ((AppConfig) activity.getApplication()).getSettingsActivityClass(this)));
    }

    public void showHelp() {
        if (activity.getApplication() instanceof AppConfig)
            startActivity(new Intent(activity, ((AppConfig) activity.getApplication()).getHelpActivityClass(this)));
    }

    public void setBackgroundColor(int color) {
        editText.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setCommentColor(int color) {
        commentColor = color;
        highlight();
    }

    public void setStringColor(int color) {
        stringColor = color;
        highlight();
    }

    public void setKeywordColor(int color) {
        keywordColor = color;
        highlight();
    }

    private void message(String text) {
        // Silent mode suppresses both onMessage and the toast.
        if (isSilent())
            return;
        onMessage(text);
        if (isOutputEnabled())
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** The nearest error after (or before) the caret's line, or null. */
    private CompileError findError(boolean next) {
        int line = caretLine();
        CompileError found = null;
        for (CompileError error : errors) {
            if (next ? error.getLine() > line && (found == null || error.getLine() < found.getLine())
                    : error.getLine() < line && (found == null || error.getLine() > found.getLine()))
                found = error;
        }
        return found;
    }

    private void showError(CompileError error) {
        // Lets nextError and prevError be called even when nothing lies that way.
        if (error == null)
            return;
        moveToLine(error.getLine());
        message(error.toString());
    }

    /** The caret's line, from 1. */
    private int caretLine() {
        Editable text = editText.getText();
        int line = 1;
        for (int i = 0; i < editText.getSelectionStart(); i++) {
            if (text.charAt(i) == '\n')
                line++;
        }
        return line;
    }

    /** Puts the caret at the start of the line (from 1), or at the end of a text that has fewer lines. */
    private void moveToLine(int line) {
        Editable text = editText.getText();
        int offset = 0;
        for (int i = 1; i < line && offset < text.length(); i++)
            offset = lineEnd(text, offset) + 1;
        // Past the last newline the offset can reach length + 1; the min clamps it to the end of
        // the text.
        editText.setSelection(Math.min(offset, text.length()));
    }

    private void restore(String text) {
        restoring = true;
        // setText fires afterTextChanged while the flag is set, so the watcher recolours the text
        // without recording it.
        editText.setText(text);
        editText.setSelection(text.length());
        restoring = false;
    }

    /** Colours the comments (' or REM to the end of the line), the strings and the keywords anew. */
    private void highlight() {
        Editable text = editText.getText();
        // Only foreground colour spans are removed, so other spans on the text stay.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class))
            text.removeSpan(span);
        int length = text.length();
        int i = 0;
        while (i < length) {
            char c = text.charAt(i);
            int start = i;
            if (c == '\'') {
                // A comment runs from the quote mark up to the newline, which isn't coloured.
                i = lineEnd(text, i);
                color(text, commentColor, start, i);
            } else if (c == '"') {
                int close = TextUtils.indexOf(text, '"', i + 1);
                int end = lineEnd(text, i);
                // A string ends at its closing quote only if that quote is on the same line. For
                // "hi" x the colour covers the four characters of "hi" with both quotes; an
                // unclosed quote colours up to the line end.
                i = close < 0 || close > end ? end : close + 1;
                color(text, stringColor, start, i);
            } else if (Character.isLetter(c) || c == '_') {
                // A word is letters, digits and underscores, but it must start with a letter or
                // underscore; a digit in the first position is skipped alone in the final else.
                while (i < length && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_'))
                    i++;
                // Takes at most one trailing $ or # into the word, so STRING$ is looked up as
                // "STRING$" and isn't coloured as a keyword.
                if (i < length && (text.charAt(i) == '$' || text.charAt(i) == '#'))
                    i++;
                String word = text.subSequence(start, i).toString().toUpperCase();
                // Only the whole word REM starts a comment, so REMARK doesn't; the comment colour
                // runs from REM to the line end.
                if (word.equals("REM")) {
                    i = lineEnd(text, i);
                    color(text, commentColor, start, i);
                } else if (KEYWORDS.contains(word)) {
                    color(text, keywordColor, start, i);
                }
            } else {
                // Every other character moves the scan on by one, so the loop always ends.
                i++;
            }
        }
    }

    /**
     * The index of the next newline at or after from, or the text length when there is none.
     */
    private static int lineEnd(CharSequence text, int from) {
        int end = TextUtils.indexOf(text, '\n', from);
        return end < 0 ? text.length() : end;
    }

    private static void color(Editable text, int color, int start, int end) {
        // Exclusive bounds keep text typed at a span's edge outside it until highlight runs again.
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
