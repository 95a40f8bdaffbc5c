package com.evvelix.channel;

import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.basic.args.ArgChecker;
import com.evvelix.basic.args.ArgumentTypeException;
import com.evvelix.basic.args.ArgumentCountException;
import com.evvelix.expression.statement.Statement;

/**
 * Close is an implementation of a BASIC CLOSE statement, which terminates the link between a
 * file and a channel number. Equivalent syntax for the statement is
 * 
 *         CLOSE(chid%)
 *
 * where chid is the designated channel identifier.
 * 
 */
public class Close implements Statement, Function {
    private Expression[] args;

    /**
     * Class constructor.
     */
    public Close() {
        // The no-argument form leaves args null; checkArgs builds a new checked instance rather
        // than filling this one.
        this( null );
    }

    /**
     * Class constructor.
     * 
     */
    public Close( Expression[] newargs ) {
        // The array is kept by reference as given.
        args = newargs;
    }

    /**
     * checkArgs implementation of instantiation of CLOSE with arguments.
     */
    public Close checkArgs( Expression[] args ) throws ArgumentCountException, ArgumentTypeException {
        // Check number of arguments
        ArgChecker.checkArgCount( 1, args );

        // Check types of arguments (0 defined and specific type)
        ArgChecker.checkAnintegral( 0, args );

        // The parameter shadows the field, so this instance is left unchanged and the checked
        // arguments go to the new object.
        return new Close( args );
    }

    /**
     * Execute the CLOSE statement.
     */
    @Override
    public void execute() {
        // The channel id is taken from its expression only when the statement runs, so it can
        // differ between executions.
        ChannelTable.closeChannel( ExpressionUtils.toInt( args[0] ) );
    }

    /**
     * Create a Close instance with the specific arguments.
     * 
     * @param   args   Arguments to close instance
     */
    @Override
    public Function create( Expression[] args ) throws ArgumentCountException, ArgumentTypeException {
        return checkArgs( args );
    }

    /**
     * toString returns a String representation of the statement.
     * 
     * @return  The String representation of the CLOSE statement
     */
    @Override
    public String toString() {

        return ExpressionUtils.formatCall( "CLOSE", args );
    }
}
