/*
 * Tests the file and HTTP channel functions by building each statement from argument expressions
 * and executing it directly, the way a compiled macro would. The statements share two pieces of
 * static state: the ChannelTable base directory and the table of open channel numbers. Every test
 * sets the base directory first, because a relative file name like "data.txt" ends up in that
 * directory. Every channel a test opens is closed again, often in a finally block, so later tests
 * can reuse its number. Argument checks happen in create, so bad arguments fail before anything is
 * executed.
 */
package com.evvelix.channel;

import static org.junit.Assert.*;

import com.evvelix.basic.BasicString;
import com.evvelix.basic.BasicType;
import com.evvelix.basic.BasicVariable;
import com.evvelix.basic.args.ArgumentTypeException;
import com.evvelix.basic.args.ArgumentCountException;
import com.evvelix.basic.args.StringArgumentException;
import com.evvelix.basic.args.TooFewArgumentsException;
import com.evvelix.basic.logic.Condition;
import com.evvelix.basic.numeric.Decimal;
import com.evvelix.compiler.MacroProgram;
import com.evvelix.droidsheet.BuiltinRegistry;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.expression.ValueNode;
import com.evvelix.expression.statement.Statement;
import com.evvelix.expression.strings.StringExpression;
import com.evvelix.runtime.functions.file.Get;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChannelTest {

    /**
     * Gives each test a fresh directory, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * An Integer becomes numeric cell contents; any other object is cast to String, so passing
     * another type throws ClassCastException.
     */
    private static Expression v(Object o) {
        return new ValueNode(o instanceof Integer ? new CellContents((int) (Integer) o) : new CellContents((String) o));
    }

    /**
     * Builds the statement with create, where the argument count and types are checked, then
     * executes it at once.
     */
    private static void run(Function f, Expression... args) throws Exception {
        ((Statement) f.create(args)).execute();
    }

    /**
     * Catches a failure from either create or execute; returns null when nothing failed, so a
     * caller's getMessage then throws and the test fails.
     */
    private static Exception fails(Function f, Expression... args) {
        try {
            run(f, args);
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    @Test
    public void fileWrittenAndReadBack() throws Exception {
        ChannelTable.setBaseDir(dir.getRoot());
        BasicString s = new BasicString("s");
        s.assign(new CellContents("last"));
        // One third never terminates, so reading it back equal by toString shows that Put and Get
        // keep every digit.
        Decimal third = Decimal.divide(new Decimal(1), new Decimal(3));
        // The mode is accepted in lower case here and in capitals further down.
        run(new Open(), v(1), v("data.txt"), v("write"));
        run(new PrintLine(), v(1), v("hi"), v(42));
        // The string holds a backslash followed by 'n' next to a real newline; reading it back
        // unchanged shows the two are stored apart.
        run(new Put(), v(1), v(7), new ValueNode(new CellContents(true)), v("a\\n\nb"), new ValueNode(new CellContents(third)));
        run(new PutLines(), v(1), s);
        assertTrue(new PutLines().create(new Expression[] { v(1), s }).toString().startsWith("PUTLINES(1, "));
        run(new Close(), v(1));
        // Only the prefix is checked: PrintLine puts each argument on its own line, and the format
        // of the later Put data is left open.
        assertTrue(new String(Files.readAllBytes(dir.getRoot().toPath().resolve("data.txt"))).startsWith("hi\n42\n"));

        BasicString a = new BasicString("a"), b = new BasicString("b"), t = new BasicString("t");
        BasicVariable n = new BasicVariable("n", BasicType.LONG), flag = new BasicVariable("f", BasicType.BOOLEAN),
                d = new BasicVariable("d", BasicType.DECIMAL);
        // An absolute path is accepted even while a base directory is set.
        run(new Open(), v(1), v(dir.getRoot() + "/data.txt"), v("READ"));
        try {
            // Each string variable takes one whole line: a gets "hi" and b gets "42".
            run(new ReadLine(), v(1), a, b);
            // Get reads the Put values back in the order they were written, and converts each one
            // to the type of its target variable.
            run(new Get(), v(1), n, flag, t, d);
            assertEquals("hi", a.evaluateString());
            assertEquals("42", b.evaluateString());
            assertEquals(7L, n.evaluate().longValue());
            assertTrue(flag.evaluate().booleanValue());
            assertEquals("a\\n\nb", t.evaluateString());
            assertEquals(third.toString(), d.evaluate().decimalValue().toString());
            run(new ReadLine(), v(1), a);
            assertEquals("last", a.evaluateString());
            // Reading past the last line throws rather than leaving the variable unchanged.
            assertEquals("Channel 1 has no more lines", fails(new ReadLine(), v(1), a).getMessage());
        } finally {
            run(new Close(), v(1));
        }
    }

    @Test
    public void deleteRelativeName() throws Exception {
        ChannelTable.setBaseDir(dir.getRoot());
        File f = dir.newFile("gone.txt");
        // Nothing is deleted until isTrue is called, and each call tries again: the first returns
        // true, the second false because the file is gone.
        Condition delete = (Condition) new DeleteFile().create(new Expression[] { v("gone.txt") });
        assertTrue(delete.isTrue());
        assertFalse(f.exists());
        assertFalse(delete.isTrue());
        // With no base directory, a missing file makes isTrue return false rather than throw.
        ChannelTable.setBaseDir(null);
        assertFalse(((Condition) new DeleteFile().create(new Expression[] { v("no-such-file.txt") })).isTrue());
    }

    @Test
    public void deleteInAMacro() throws Exception {
        ChannelTable.setBaseDir(dir.getRoot());
        File notes = dir.newFile("notes.txt"), fn = dir.newFile("fn.dat"), flag = dir.newFile("flag.txt");
        // DELETE is used both as a statement and as the condition of an IF, so the IF body runs
        // only if deleting fn.dat reports true.
        MacroProgram program = new BuiltinRegistry(new ByteArrayInputStream(("SUB Main\n DELETE(\"notes.txt\")\n"
                + " IF DELETE(\"fn.dat\") THEN\n  DELETE(\"flag.txt\")\n END IF\nEND SUB").getBytes())).compile(false);
        // The entry point is looked up only after prepare has been called.
        program.prepare();
        program.getEntryPoint("Main").execute();
        assertFalse(notes.exists() || fn.exists() || flag.exists());
    }

    @Test
    public void closeNotOpenAndOpenTwice() throws Exception {
        ChannelTable.setBaseDir(dir.getRoot());
        assertEquals("Channel 9 not open", fails(new Close(), v(9)).getMessage());
        run(new Open(), v(3), v("x.txt"), v("write"));
        try {
            // The number is refused even though the file name is different.
            assertEquals("Channel 3 already open", fails(new Open(), v(3), v("y.txt"), v("write")).getMessage());
        } finally {
            run(new Close(), v(3));
        }
        assertEquals("Channel 3 not open", fails(new Close(), v(3)).getMessage());
    }

    @Test
    public void httpReadWriteAndFailedConnection() throws Exception {
        StringBuilder posted = new StringBuilder();
        // Port 0 lets the system choose a free port. The server listens only on loopback.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request, whether it reads or writes, has its body recorded and gets the same
        // two-line answer.
        server.createContext("/", x -> {
            posted.append(new String(x.getRequestBody().readAllBytes()));
            byte[] body = "one\ntwo\n".getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            BasicString a = new BasicString("a"), b = new BasicString("b");
            run(new Open(), v(4), v(url), v("read"));
            try {
                run(new ReadLine(), v(4), a, b);
            } finally {
                run(new Close(), v(4));
            }
            assertEquals("one two", a.evaluateString() + " " + b.evaluateString());
            // In write mode, the lines printed to the channel reach the server as the request
            // body. By the time Close returns, the handler has recorded them.
            run(new Open(), v(4), v(url), v("write"));
            run(new PrintLine(), v(4), v("sent"));
            run(new Close(), v(4));
            assertEquals("sent\n", posted.toString());
        } finally {
            server.stop(0);
        }
        int port;
        // Binds a free port and closes the socket at once, so the connection made below is
        // refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + port + "/";
        assertEquals("Unable to open channel 5 with file (" + dead + ")", fails(new Open(), v(5), v(dead), v("read")).getMessage());
    }

    @Test
    public void createRefusesWrongCountAndType() {
        // An expression that yields a string, put where the channel number belongs, is refused
        // with ArgumentTypeException.
        StringExpression text = () -> "1";
        assertTrue(fails(new Close(), v(1), v(2)) instanceof ArgumentCountException);
        assertTrue(fails(new Put(), v(1)) instanceof TooFewArgumentsException);
        assertTrue(fails(new Open(), text, v("f"), v("read")) instanceof ArgumentTypeException);
        // ReadLine accepts only string variables as targets.
        assertTrue(fails(new ReadLine(), v(1), new BasicVariable("n", BasicType.INTEGER)) instanceof StringArgumentException);
        // Get targets must be variables, so the constant 2 is refused.
        assertTrue(fails(new Get(), v(1), v(2)) instanceof ArgumentTypeException);
    }
}
