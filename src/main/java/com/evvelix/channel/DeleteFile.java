package com.evvelix.channel;

import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.basic.args.ArgChecker;
import com.evvelix.basic.args.ArgumentTypeException;
import com.evvelix.basic.args.TooFewArgumentsException;
import com.evvelix.basic.logic.Condition;

/**
 * DeleteFile is a BASIC statement that deletes the file denoted by its single string argument
 * and reports whether the file was deleted.
 *
 */
public class DeleteFile implements Condition, Function {
    private Expression[] args;

    /**
     * Class constructor.
     */
    public DeleteFile() {
        // The no-argument form leaves args null; usable instances come from checkArgs.
        this( null );
    }

    /**
     * Class constructor.
     * 
     */
    public DeleteFile( Expression[] newargs ) {
        args = newargs;
    }

    /**
     * checkArgs implementation of instantiation of DeleteFile with arguments.
     */
    public DeleteFile checkArgs( Expression[] args )
                                                     throws ArgumentTypeException,
                                                     TooFewArgumentsException {
        // Check number of arguments
        ArgChecker.checkNargs( 1, args );

        // Check types of arguments (0 defined and specific type)
        ArgChecker.checkAstring( 0, args );

        // The parameter shadows the field; the result is a new instance and this one is unchanged.
        return new DeleteFile( args );
    }

    /**
     * Delete the file named by the argument.
     * 
     * @return  true if the file was deleted
     */
    @Override
    public boolean isTrue() {
        // Being a Condition, the outcome is a boolean. A file that is absent or cannot be deleted
        // gives false rather than an error, and a relative name is resolved in ChannelTable.
        return ChannelTable.deleteFile( ExpressionUtils.toText( args[0] ) );
    }

    /**
     * Create a DeleteFile instance with the specific arguments.
     * 
     * @param   args   Arguments to DeleteFile instance
     */
    @Override
    public Function create( Expression[] args ) throws ArgumentTypeException,
                                            TooFewArgumentsException {
        return checkArgs( args );
    }

    /**
     * toString returns a String representation of the statement.
     * 
     * @return  The String representation of the DeleteFile statement
     */
    @Override
    public String toString() {

        return ExpressionUtils.formatCall( "DELETE", args );
    }
}
