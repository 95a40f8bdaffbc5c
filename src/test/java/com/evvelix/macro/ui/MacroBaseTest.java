/*
 * Tests the macro editor fragment hosted in a plain activity. Its view is an EditText holding the
 * source. Editor subclasses MacroBase and records messages and compile success in fields, so the
 * tests can see what compile did. The tests cover compiling, stepping through errors (which moves
 * the caret), undo and redo of typing, zoom, and the colour spans used for syntax highlighting.
 */
package com.evvelix.macro.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.evvelix.compiler.CompileError;
import com.evvelix.expression.functions.text.Len;
import com.evvelix.macro.MacroCompiler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MacroBaseTest {

    /**
     * running blocks compile, compiled is set by showCompileSuccess, and messages collects every
     * onMessage call.
     */
    public static class Editor extends MacroBase {
        final List<String> messages = new ArrayList<>();
        boolean running;
        boolean compiled;

        @Override public int getMaxLines() { return -1; }
        /**
         * Only LEN is registered, so the test source can call LEN and nothing else.
         */
        @Override public MacroCompiler createCompiler(InputStream is) {
            MacroCompiler result = new MacroCompiler(is);
            result.register("LEN", new Len());
            return result;
        }
        @Override public void onMessage(String msg) { messages.add(msg); }
        @Override public boolean isRunning() { return running; }
        @Override public boolean isOutputEnabled() { return true; }
        @Override public boolean isSilent() { return false; }
        @Override public void showCompileSuccess(CompileError errors) { compiled = true; }
    }

    private Editor editor;
    private EditText text;

    @Before
    public void attach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new Editor();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, editor).commit();
        // Pending transactions are run at once so that the fragment's view exists before it is
        // read.
        activity.getFragmentManager().executePendingTransactions();
        text = (EditText) editor.getView();
    }

    private int caretLine() {
        // Counts the lines up to the caret. The -1 limit keeps a trailing empty part, so text
        // "a\nb\nc\n" before the caret gives 4.
        return editor.getSource().substring(0, text.getSelectionStart()).split("\n", -1).length;
    }

    @Test
    public void compilesAndMovesBetweenTheErrors() {
        editor.setSource("SUB Main\n DIM n AS INTEGER\n n = LEN(\"ab\")\nEND SUB");
        // While a run is in progress, compile only posts one message and does not compile.
        editor.running = true;
        editor.compile();
        assertFalse(editor.compiled);
        assertEquals(1, editor.messages.size());
        editor.running = false;
        editor.compile();
        assertTrue(editor.compiled);
        // A successful compile shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        editor.setSource("SUB Main\n x = 1\n DIM y AS INTEGER\n y = Nosuch(y)\nEND SUB");
        editor.messages.clear();
        editor.compile();
        // The errors are listed in a dialog, and each one is also passed to onMessage.
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        String[] errors = {"Line 2: undeclared variable x", "Line 4: unknown function Nosuch"};
        assertArrayEquals(errors, list.getItems());
        assertEquals(List.of(errors), editor.messages);
        assertTrue(editor.hasNextError());
        assertFalse(editor.hasPrevError());
        list.clickOnItem(1);
        assertEquals(4, caretLine());
        assertFalse(editor.hasNextError());
        // Moving between errors also shows the error text in a toast.
        editor.prevError();
        assertEquals(2, caretLine());
        assertEquals(errors[0], ShadowToast.getTextOfLatestToast());
        assertFalse(editor.hasPrevError());
        editor.nextError();
        assertEquals(4, caretLine());
        assertEquals(errors[1], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoesAndRedoesTypingAndZooms() {
        editor.setSource("A");
        text.getText().append("B");
        text.getText().append("C");
        // Each append is a separate undo step. An undo past the first state stays at "A", which
        // setSource put in place.
        editor.undo();
        assertEquals("AB", editor.getSource());
        editor.undo();
        editor.undo();
        assertEquals("A", editor.getSource());
        editor.redo();
        assertEquals("AB", editor.getSource());
        text.getText().append("D");
        // After the new typing, redo does nothing, so typing drops the steps that could have been
        // redone.
        editor.redo();
        assertEquals("ABD", editor.getSource());
        editor.undo();
        assertEquals("AB", editor.getSource());

        // zoomIn makes the text larger, and zoomOut brings it back to the same size.
        float size = text.getTextSize();
        editor.zoomIn();
        assertTrue(text.getTextSize() > size);
        editor.zoomOut();
        assertEquals(size, text.getTextSize(), 0.01f);
    }

    private String colours() {
        // Lists each foreground span as its text, '=', and its colour in ARGB hex, in the order
        // getSpans returns them.
        Editable e = text.getText();
        StringBuilder s = new StringBuilder();
        for (ForegroundColorSpan span : e.getSpans(0, e.length(), ForegroundColorSpan.class))
            s.append(e.subSequence(e.getSpanStart(span), e.getSpanEnd(span))).append('=')
                    .append(Integer.toHexString(span.getForegroundColor())).append(';');
        return s.toString();
    }

    @Test
    public void coloursCommentsStringsAndKeywords() {
        editor.setCommentColor(Color.GRAY);
        editor.setStringColor(Color.RED);
        editor.setKeywordColor(Color.BLUE);
        // Keywords are coloured whatever their case ("dim", "AS"), but STRING$ is not. A quote
        // starts a comment that runs to the end of the line, so the "'" in "it's" does not open a
        // string. "if" inside quotes gets the string colour. rem starts a comment.
        editor.setSource("dim s AS STRING$ ' it's\ns = \"if\" rem x");
        assertEquals("dim=ff0000ff;AS=ff0000ff;' it's=ff888888;\"if\"=ffff0000;rem x=ff888888;", colours());
        // A new keyword colour is applied to the existing text, and text typed afterwards is
        // coloured too.
        editor.setKeywordColor(Color.GREEN);
        text.getText().append("\nWEND");
        assertTrue(colours().startsWith("dim=ff00ff00;"));
        assertTrue(colours().endsWith("WEND=ff00ff00;"));
    }
}
