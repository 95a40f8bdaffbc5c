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
 * ReadLine is an implementation of the BASIC READLINE statement, which reads a line from the
 * channel given by the first argument into each string argument after it.
 * 
 */
public class ReadLine implements Statement, Function {
    private Expression[] args;

    /**
     * Class constructor.
     */
    public ReadLine() {
        // The no-argument form leaves args null; usable instances come from checkArgs.
        this( null );
    }

    /**
     * Class constructor.
     */
    public ReadLine( Expression[] newargs ) {
        args = newargs;
    }

    /**
     * checkArgs implementation of instantiation of ReadLine with arguments.
     */
    public ReadLine checkArgs( Expression[] args ) throws StringArgumentException,
                                                  ArgumentTypeException,
                                                     TooFewArgumentsException {
        // Check number of arguments
        ArgChecker.checkNargs( 2, args );

        // Check types of arguments (0 defined and specific type, channel identifier)
        ArgChecker.checkAnintegral( 0, args );

        // Check types of key arguments (defined and of specific types)
        for ( int i = 1; i < args.length; i++ ) {
            // Every argument after the channel id must pass the stringish check, because each one
            // is a target for a line.
            ArgChecker.checkAstringish( i, args );
        }

        // The parameter shadows the field; a new instance carries the checked arguments.
        return new ReadLine( args );
    }

    /**
     * Read the next line from the channel into each string argument.
     */
    @Override
    public void execute() {
        // The channel id is read once, so all targets are filled from the same channel.
        int channel = ExpressionUtils.toInt( args[0] );
        for ( int i = 1; i < args.length; i++ ) {
            Expression expr = args[i];
            // Each BasicString target receives its own line in argument order. With two targets,
            // the first gets the next line and the second the line after it.
            if ( expr != null && expr instanceof BasicString ) {
                BasicString line = (BasicString) expr;
                // The argument object itself is passed as the destination, so the read changes
                // that BasicString in place.
                ChannelTable.readLine( channel, line );
            }
        }
    }

    /**
     * Create a ReadLine instance with the specific arguments.
     * 
     * @param   args   Arguments to ReadLine instance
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
     * @return  The String representation of the ReadLine statement
     */
    @Override
    public String toString() {

        return ExpressionUtils.formatCall( "READLINE", args );
    }
}
