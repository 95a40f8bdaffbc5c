package com.evvelix.channel;

import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.basic.args.ArgChecker;
import com.evvelix.basic.args.ArgumentTypeException;
import com.evvelix.basic.args.TooFewArgumentsException;
import com.evvelix.expression.statement.Statement;

/**
 * Put is an implementation of a BASIC PUT statement, which writes each Expression after the
 * first to the channel given by the first argument.
 * 
 */
public class Put implements Statement, Function {
    private Expression[] args;

    /**
     * Class constructor.
     */
    public Put() {
        // The no-argument form leaves args null; usable instances come from checkArgs.
        this( null );
    }

    /**
     * Class constructor.
     * 
     * @param newargs The array of Expressions to output
     */
    public Put( Expression[] newargs ) {
        args = newargs;
    }

    /**
     * checkArgs implementation of instantiation of Put with arguments.
     */
    public Put checkArgs( Expression[] args ) throws ArgumentTypeException,
                                             TooFewArgumentsException {
        // Check number of arguments
        ArgChecker.checkNargs( 2, args );

        // Check types of arguments (0 defined and specific type, channel identifier)
        ArgChecker.checkAnintegral( 0, args );

        // Only the channel id is type-checked; the values written may be of any kind.
        return new Put( args );
    }

    /**
     * Write each argument to the channel.
     */
    @Override
    public void execute() {
        // The channel id is read once, so every value goes to the same channel.
        int channel = ExpressionUtils.toInt( args[0] );
        for ( int i = 1; i < args.length; i++ ) {
            Expression expr = args[i];
            if ( expr != null ) {
                // Values go through putValue in argument order with nulls skipped; an unopened
                // channel throws before anything is written.
                ChannelTable.putValue( channel, expr );
            }
        }
    }

    /**
     * Create a Put instance with the specific arguments.
     * 
     * @param   args   Arguments to Put instance
     */
    @Override
    public Function create( Expression[] args ) throws ArgumentTypeException,
                                            TooFewArgumentsException {
        return checkArgs( args );
    }

    /**
     * toString returns a String representation of the statement.
     * 
     * @return  The String representation of the Put statement
     */
    @Override
    public String toString() {

        return ExpressionUtils.formatCall( "PUT", args );
    }
}
