package com.evvelix.channel;

import com.evvelix.basic.BasicString;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.basic.args.ArgChecker;
import com.evvelix.basic.args.ArgumentTypeException;
import com.evvelix.basic.args.StringArgumentException;
import com.evvelix.basic.args.TooFewArgumentsException;
import com.evvelix.expression.statement.Statement;

/**
 * PutLines is a BASIC statement which writes each string argument after the first as a line to
 * the channel given by the first argument.
 *
 */
public class PutLines implements Statement, Function {
    private Expression[] args;

    /**
     * Class constructor.
     */
    public PutLines() {
        // The no-argument form leaves args null; usable instances come from checkArgs.
        this( null );
    }

    /**
     * Class constructor.
     *
     * @param newargs The array of Expressions to output
     */
    public PutLines( Expression[] newargs ) {
        args = newargs;
    }

    /**
     * checkArgs implementation of instantiation of PutLines with arguments.
     */
    public PutLines checkArgs( Expression[] args ) throws StringArgumentException,
                                                  ArgumentTypeException,
                                                     TooFewArgumentsException {
        // Check number of arguments
        ArgChecker.checkNargs( 2, args );

        // Check types of arguments (0 defined and specific type, channel identifier)
        ArgChecker.checkAnintegral( 0, args );

        // Check types of key arguments (defined and of specific type)
        for ( int i = 1; i < args.length; i++ ) {
            // Every argument after the channel id must pass the stringish check, not only the
            // first.
            ArgChecker.checkAstringish( i, args );
        }

        // The parameter shadows the field; a new instance carries the checked arguments.
        return new PutLines( args );
    }

    /**
     * Write each string argument as a line to the channel.
     */
    @Override
    public void execute() {
        // The channel id is read once, so every line in this statement goes to the same channel.
        int channel = ExpressionUtils.toInt( args[0] );
        for ( int i = 1; i < args.length; i++ ) {
            Expression expr = args[i];
            if ( expr != null ) {
                // Only BasicString instances are written. Null entries and other values that
                // passed the stringish check produce no output and no error.
                if ( expr instanceof BasicString ) {
                    // Lines are written in argument order; if the channel is not open, the first
                    // call throws and nothing is written.
                    ChannelTable.putLine( channel, (BasicString) expr );
                }
            }
        }
    }

    /**
     * Create a PutLines instance with the specific arguments.
     *
     * @param   args   Arguments to PutLines instance
     */
    @Override
    public Function create( Expression[] args ) throws StringArgumentException,
                                            ArgumentTypeException,
                                               TooFewArgumentsException {
        return checkArgs( args );
    }

    /**
     * toString returns a String representation of the statement.
     *
     * @return  The String representation of the PutLines statement
     */
    @Override
    public String toString() {

        return ExpressionUtils.formatCall( "PUTLINES", args );
    }
}
