package com.evvelix.channel;

import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.basic.args.ArgChecker;
import com.evvelix.basic.args.ArgumentTypeException;
import com.evvelix.basic.args.ArgumentCountException;
import com.evvelix.expression.statement.Statement;

/**
 * Open is an implementation of the BASIC OPEN statement. The purpose of the statement is to
 * establish the link between a file and a channel which will take part in subsequent I/O
 * operations. Equivalent syntax for the statement is
 * 
 *         OPEN(chid%,filename$,mode$)
 *
 * where chid is the designated channel identifier, filename denotes a file, and mode is
 * the operation to be applied on the file.
 *
 */
public class Open implements Statement, Function {
    private Expression[] args;

    /**
     * Class constructor.
     */
    public Open() {
        // The no-argument form leaves args null; usable instances come from checkArgs.
        this( null );
    }

    /**
     * Class constructor.
     * 
     */
    public Open( Expression[] newargs ) {
        args = newargs;
    }

    /**
     * checkArgs implementation of instantiation of OPEN with arguments.
     */
    public Open checkArgs( Expression[] args ) throws ArgumentCountException, ArgumentTypeException {
        // Check number of arguments
        ArgChecker.checkArgCount( 3, args );

        // Check types of arguments (0 defined and specific type)
        ArgChecker.checkAnintegral( 0, args );

        // Check types of arguments (1 defined and specific type)
        ArgChecker.checkAstring( 1, args );

        // Check types of arguments (2 defined and specific type)
        ArgChecker.checkAstring( 2, args );

        // The parameter shadows the field; the checked arguments go to a new instance.
        return new Open( args );
    }

    /**
     * Execute the OPEN statement.
     */
    @Override
    public void execute() {
        // The arguments are, in order, the channel id, the file name or URL, and the mode. The
        // name alone decides between a file channel and an HTTP channel, and reusing an open id
        // throws.
        ChannelTable.openChannel( ExpressionUtils.toInt( args[0] ), ExpressionUtils.toText( args[1] ),
            ExpressionUtils.toText( args[2] ) );
    }

    /**
     * Create a Open instance with the specific arguments.
     * 
     * @param   args   Arguments to open instance
     */
    @Override
    public Function create( Expression[] args ) throws ArgumentCountException, ArgumentTypeException {
        return checkArgs( args );
    }

    /**
     * toString returns a String representation of the statement.
     * 
     * @return  The String representation of the OPEN statement
     */
    @Override
    public String toString() {

        // The text is built from the argument expressions, so it reflects them as written rather
        // than their evaluated values.
        return ExpressionUtils.formatCall( "OPEN", args );
    }
}
