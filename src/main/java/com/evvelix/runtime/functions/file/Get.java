/*
 * Serves both as the registry's factory and as the GET statement: create checks the arguments and
 * returns a new instance, and execute reads one value from the channel into each variable through
 * ChannelTable.getValue.
 */
package com.evvelix.runtime.functions.file;

import com.evvelix.basic.BasicVariable;
import com.evvelix.basic.args.ArgChecker;
import com.evvelix.basic.args.ArgumentTypeException;
import com.evvelix.basic.args.TooFewArgumentsException;
import com.evvelix.channel.ChannelTable;
import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.statement.Statement;

/**
 * Get is an implementation of a BASIC GET statement, which reads back from the channel given by
 * the first argument the values that PUT wrote, one into each variable after it, in order.
 * 
 */
public class Get implements Statement, Function {
    /**
     * Null in the instance from the no-argument constructor; execute needs an instance made by
     * create.
     */
    private Expression[] args;

    /**
     * Class constructor.
     */
    public Get() {
        this( null );
    }

    /**
     * Class constructor.
     * 
     * @param newargs The channel identifier and the variables to fill
     */
    public Get( Expression[] newargs ) {
        args = newargs;
    }

    /**
     * Create a Get instance with the specific arguments: a channel identifier and variables.
     * 
     * @param   args   Arguments to Get instance
     */
    @Override
    public Function create( Expression[] args ) throws ArgumentTypeException,
                                            TooFewArgumentsException {
        ArgChecker.checkNargs( 2, args );
        ArgChecker.checkAnintegral( 0, args );
        for ( int i = 1; i < args.length; i++ ) {
            // Only BasicVariable arguments pass, since execute casts each one to BasicVariable.
            if ( !( args[i] instanceof BasicVariable ) ) {
                // The message counts from 1, so index 2 is reported as argument 3.
                throw new ArgumentTypeException( String.format( "argument %d must be a variable", i + 1 ) );
            }
        }
        // A new instance, so the argument-free one that create is called on stays unchanged.
        return new Get( args );
    }

    /**
     * Read the next value from the channel into each variable.
     */
    @Override
    public void execute() {
        // The channel expression is evaluated once per GET, before any variable is filled.
        int channel = ExpressionUtils.toInt( args[0] );
        for ( int i = 1; i < args.length; i++ ) {
            // If ChannelTable throws partway, the variables before that point keep their new
            // values.
            ChannelTable.getValue( channel, (BasicVariable) args[i] );
        }
    }

    /**
     * toString returns a String representation of the statement.
     * 
     * @return  The String representation of the Get statement
     */
    @Override
    public String toString() {
        return ExpressionUtils.formatCall( "GET", args );
    }
}
