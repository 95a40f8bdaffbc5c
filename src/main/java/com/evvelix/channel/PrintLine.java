package com.evvelix.channel;

import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.basic.args.ArgChecker;
import com.evvelix.basic.args.ArgumentTypeException;
import com.evvelix.basic.args.TooFewArgumentsException;
import com.evvelix.expression.statement.Statement;

/**
 * PrintLine is an implementation of a BASIC PRINTLINE statement, which prints each Expression
 * after the first to the channel given by the first argument.
 *
 */
public class PrintLine implements Statement, Function {
    private Expression[] args;

    /**
     * Class constructor.
     */
    public PrintLine() {
        // The no-argument form leaves args null; usable instances come from checkArgs.
        this( null );
    }

    /**
     * Class constructor.
     *
     * @param newargs The array of Expressions to output
     */
    public PrintLine( Expression[] newargs ) {
        args = newargs;
    }

    /**
     * checkArgs implementation of instantiation of PrintLine with arguments.
     */
    public PrintLine checkArgs( Expression[] args ) throws ArgumentTypeException,
                                                     TooFewArgumentsException {
        // Check number of arguments
        ArgChecker.checkNargs( 2, args );

        // Check types of arguments (0 defined and specific type, channel identifier)
        ArgChecker.checkAnintegral( 0, args );

        // Only the channel id is type-checked, so any kind of value may follow it.
        return new PrintLine( args );
    }

    /**
     * Print each argument to the channel.
     */
    @Override
    public void execute() {
        // The channel id is read once, and every value in the statement goes to that channel.
        int channel = ExpressionUtils.toInt( args[0] );
        for ( int i = 1; i < args.length; i++ ) {
            Expression expr = args[i];
            if ( expr != null ) {
                // Null entries are skipped. Any other expression is printed in argument order, and
                // an unopened channel throws on the first value.
                ChannelTable.printValue( channel, expr );
            }
        }
    }

    /**
     * Create a PrintLine instance with the specific arguments.
     *
     * @param   args   Arguments to PrintLine instance
     */
    @Override
    public Function create( Expression[] args ) throws ArgumentTypeException,
                                            TooFewArgumentsException {
        return checkArgs( args );
    }

    /**
     * toString returns a String representation of the statement.
     *
     * @return  The String representation of the PrintLine statement
     */
    @Override
    public String toString() {

        return ExpressionUtils.formatCall( "PRINTLINE", args );
    }
}
