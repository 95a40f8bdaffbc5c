/*
 * Base class of the macro I/O channels. Subclasses open either a reader or a writer, and the
 * methods here move one line per call. Writing methods evaluate the macro value, render it and add
 * a newline. Reading methods take the next line and assign it to a variable, whose assign converts
 * it to the variable's type. encode and decode are a matched pair, so a value written by putValue
 * comes back with its kind through getValue. Every failure, whether I/O or a wrong state, surfaces
 * as a RuntimeException naming the channel id.
 */
package com.evvelix.channel;

import com.evvelix.basic.BasicString;
import com.evvelix.basic.BasicVariable;
import com.evvelix.basic.numeric.Decimal;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;

/**
 * Channel is an open I/O channel: it reads lines from reader or writes lines to writer, whichever
 * its OPEN mode set up. PRINTLINE writes a value as its text; PUT writes a value as its kind and
 * its text, so that GET reads it back as the same kind.
 * 
 */
abstract class Channel {

    /**
     * chid is the channel identifier, named in error messages.
     */
    protected final int chid;

    /**
     * reader gives the lines read, or is null when the channel is not open for reading.
     */
    protected BufferedReader reader;

    /**
     * writer takes the lines written, or is null when the channel is not open for writing.
     */
    protected Writer writer;

    Channel( int chid ) {
        this.chid = chid;
    }

    /**
     * close closes the reader and the writer.
     */
    void close() {
        // FileChannel and HttpChannel each open only one side, so only one close runs. An
        // IOException from it leaves as the RuntimeException built by failure.
        try {
            if ( reader != null ) {
                reader.close();
            }
            if ( writer != null ) {
                writer.close();
            }
        } catch ( IOException e ) {
            throw failure( e );
        }
    }

    /**
     * printValue writes the value of the Expression as a line of text.
     * 
     * @param value     BASIC value
     */
    void printValue( Expression value ) {
        // toText renders the value for display only. Unlike putValue, no kind is written, so
        // getValue cannot read this line back.
        write( ExpressionUtils.toText( value ) );
    }

    /**
     * putValue writes the value of the Expression as a line holding its kind and its text.
     * 
     * @param value     BASIC value
     */
    void putValue( Expression value ) {
        // The value is evaluated first, then encoded as the kind word, a space and its text. An
        // int, for example, goes out as "int " followed by its text.
        write( encode( ExpressionUtils.evaluate( value ) ) );
    }

    /**
     * getValue reads the next value that putValue wrote into the variable.
     * 
     * @param value     BASIC variable
     */
    void getValue( BasicVariable value ) {
        // decode restores the written kind, then assign converts it to the variable's type. So a
        // "double" line read into an INTEGER variable is stored as an INTEGER, and a numeric line
        // read into a STRING variable throws IncompatibleTypes from convert.
        value.assign( decode( read() ) );
    }

    /**
     * putLine writes the string as a line.
     * 
     * @param line  BASIC string to be written
     */
    void putLine( BasicString line ) {
        // The string's text is written raw, with no escaping. A line break inside it therefore
        // splits it across several lines, and readLine would get them back one at a time.
        write( line.evaluateString() );
    }

    /**
     * readLine reads the next line into the string.
     * 
     * @param line  BASIC string in which to put line
     */
    void readLine( BasicString line ) {
        // The whole line, without its ending, becomes the string's value. Unlike getValue, no
        // unescaping is done.
        line.assign( new CellContents( read() ) );
    }

    private void write( String line ) {
        if ( writer == null ) {
            // Reached when the channel was opened for reading only.
            throw new RuntimeException( String.format( "Channel %d not open for writing", chid ) );
        }
        try {
            writer.write( line );
            // Always a single '\n', whatever the platform. readLine on the reading side splits on
            // it the same way on every system.
            writer.write( '\n' );
        } catch ( IOException e ) {
            throw failure( e );
        }
    }

    /**
     * read returns the next line; reading past the last line is an error.
     */
    private String read() {
        if ( reader == null ) {
            throw new RuntimeException( String.format( "Channel %d not open for reading", chid ) );
        }
        String line;
        try {
            line = reader.readLine();
        } catch ( IOException e ) {
            throw failure( e );
        }
        // readLine returns null at the end of input. Here that becomes an error rather than an
        // empty value.
        if ( line == null ) {
            throw new RuntimeException( String.format( "Channel %d has no more lines", chid ) );
        }
        return line;
    }

    /**
     * failure reports an I/O error of this channel.
     */
    RuntimeException failure( IOException e ) {
        // The IOException is kept as the cause, so its own stack trace stays available.
        return new RuntimeException( String.format( "Channel %d: %s", chid, e.getMessage() ), e );
    }

    /**
     * encode gives the line "kind text" for a value. A string's backslashes and line ends are
     * escaped so that it stays on one line; a value of any other kind is written as a string.
     */
    private static String encode( CellContents value ) {
        String text = value.stringValue();
        // Checked before every other kind. An undefined value gives "none " with a trailing space,
        // so decode still finds the space and matches "none".
        if ( value.isUndefined() ) {
            return "none ";
        } else if ( value.isBoolean() ) {
            return "boolean " + text;
        } else if ( value.isByte() ) {
            return "byte " + text;
        } else if ( value.isChar() ) {
            // A char is written as its code number rather than its text, so even a space or
            // line-break char stays on one line. For example, 'A' becomes "char 65".
            return "char " + (int) value.getChar();
        } else if ( value.isShort() ) {
            return "short " + text;
        } else if ( value.isInt() ) {
            return "int " + text;
        } else if ( value.isLong() ) {
            return "long " + text;
        } else if ( value.isFloat() ) {
            return "float " + text;
        } else if ( value.isDouble() ) {
            return "double " + text;
        } else if ( value.isDecimal() ) {
            return "decimal " + text;
        }
        // Backslashes are doubled first; escaping line ends first would double the backslashes
        // just added. For example, a, newline, b becomes "string a" followed by a backslash, n and
        // b.
        return "string " + text.replace( "\\", "\\\\" ).replace( "\n", "\\n" ).replace( "\r", "\\r" );
    }

    /**
     * decode gives the value of a line that encode wrote; any other line is IncompatibleTypes.
     */
    private static CellContents decode( String line ) {
        // Only the first space separates kind from text, so any spaces inside a string stay in its
        // text.
        int space = line.indexOf( ' ' );
        // When there is no space, space is -1 and text is the whole line. The kind is then empty,
        // so the default case rejects the line.
        String text = line.substring( space + 1 );
        switch ( space < 0 ? "" : line.substring( 0, space ) ) {
            case "none":
                return new CellContents();
            case "boolean":
                return new CellContents( Boolean.parseBoolean( text ) );
            case "byte":
                return new CellContents( Byte.parseByte( text ) );
            case "char":
                // Reverses encode's code number: "char 65" gives 'A'.
                return new CellContents( (char) Integer.parseInt( text ) );
            case "short":
                return new CellContents( Short.parseShort( text ) );
            case "int":
                return new CellContents( Integer.parseInt( text ) );
            case "long":
                return new CellContents( Long.parseLong( text ) );
            case "float":
                return new CellContents( Float.parseFloat( text ) );
            case "double":
                return new CellContents( Double.parseDouble( text ) );
            case "decimal":
                // Reads back the plain text that Decimal.toString wrote.
                return new CellContents( new Decimal( text ) );
            case "string":
                StringBuilder s = new StringBuilder();
                for ( int i = 0; i < text.length(); i++ ) {
                    char c = text.charAt( i );
                    if ( c == '\\' ) {
                        // The character after a backslash is taken literally unless it is n or r.
                        // So a doubled backslash decodes to one backslash, and a backslash
                        // followed by n decodes to a newline.
                        c = text.charAt( ++i );
                        c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
                    }
                    s.append( c );
                }
                return new CellContents( s.toString() );
            default:
                // The whole offending line goes into the exception as its detail.
                throw new EvalException( BreakKind.IncompatibleTypes, line );
        }
    }
}
