package com.evvelix.channel;

import com.evvelix.basic.BasicString;
import com.evvelix.basic.BasicVariable;
import com.evvelix.expression.Expression;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * ChannelTable is a static table of open I/O channels.
 * 
 */

public class ChannelTable {

    /**
     * channels is a static Hashtable containing all open channels.
     */
    private static Hashtable channels = new Hashtable();

    /**
     * baseDir is the default relative path, implemented as a File object encapsulating a String
     * path to the default open directory.
     */
    private static File baseDir = null;

    /**
     * getBaseDir returns the File object which represents a path to a directory.
     * 
     * @return   File object for the path to the default directory
     */
    static File getBaseDir() {
        return baseDir;
    }

    /**
     * setBaseDir sets the directory under which relative file names are taken.
     * 
     * @param dir   the default directory
     */
    public static void setBaseDir( File dir ) {
        baseDir = dir;
    }

    /**
     * closeChannel is used to close an open Channel.
     * 
     * @param chid Channel identifier
     */
    static void closeChannel( int chid ) {
        // Keys are Integer. The other methods pass a plain int, which autoboxes to an equal
        // Integer, so all lookups find the same entry.
        Integer key = new Integer( chid );
        Channel ch = (Channel) channels.get( key );
        if ( ch == null ) {
            // Closing an id that is not open is an error rather than a no-op, so a second CLOSE on
            // the same id throws.
            throw new RuntimeException( String.format( "Channel %d not open", chid ) );
        }
        // The channel is closed before it is removed; if close() throws, the entry stays in the
        // table.
        ch.close();
        channels.remove( key );
    }

    /**
     * printValue writes the Expression to channel chid.
     * 
     * @param chid      Channel identifier
     * @param value     BASIC value
     */
    static void printValue( int chid, Expression value ) {
        Channel ch = (Channel) channels.get( chid );
        if ( ch == null ) {
            // Each channel operation fails the same way on an unknown id instead of opening one
            // implicitly.
            throw new RuntimeException( String.format( "Channel %d not open", chid ) );
        }
        ch.printValue( value );
    }

    /**
     * readLine reads the next line of channel chid into the BasicString line.
     * 
     * @param chid  Channel identifier
     * @param line  BASIC string in which to put line
     */
    static void readLine( int chid, BasicString line ) {
        Channel ch = (Channel) channels.get( chid );
        if ( ch == null ) {
            throw new RuntimeException( String.format( "Channel %d not open", chid ) );
        }
        ch.readLine( line );
    }

    /**
     * openChannel adds a new Channel to the table of open channels. The channel type is determined
     * by the formatting of the filename, either a file or an HTTP request.
     * 
     * @param chid  Channel identifier
     * @param file  Filename or URL
     * @param mode  OPEN mode
     */
    static void openChannel( int chid, String file, String mode ) {
        // An id holds at most one channel; reopening it without CLOSE throws.
        Channel ch = (Channel) channels.get( new Integer( chid ) );
        if ( ch != null ) {
            throw new RuntimeException( String.format( "Channel %d already open", chid ) );
        }
        ch = null;
        // The prefix test is case-sensitive and matches "http:" only; every other name, including
        // "https:", goes to FileChannel.
        if ( file.startsWith( "http:" ) ) {
            try {
                // An IOException leaves ch null, so the failure is reported by the generic check
                // below without its cause.
                ch = new HttpChannel( chid, file, mode );
            } catch ( IOException e ) {}
        } else {
            ch = new FileChannel( chid, file, mode );
        }
        if ( ch == null ) {
            throw new RuntimeException( String.format( "Unable to open channel %d with file (%s)",
                chid, file ) );
        }
        // The table is updated only after a channel object exists, so a failed open leaves the id
        // free for another attempt.
        channels.put( chid, ch );
    }

    /**
     * deleteFile deletes a file from the file system.
     * 
     * @param filename File to be deleted
     * @return         true if file was deleted
     */
    static boolean deleteFile( String filename ) {
        String path = null;
        // Names are trimmed first. A name starting with "/" is taken as an absolute path; any
        // other name is joined to baseDir, as FileChannel does, or to the working directory while
        // baseDir is not set.
        filename = filename.trim();
        if ( filename.startsWith( "/" ) ) {
            path = filename;
        } else {
            path = new File( baseDir, filename ).getAbsolutePath();
        }
        File file = new File( path );
        if ( file != null ) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * putValue writes the Expression to channel chid.
     * 
     * @param chid  Channel identifier
     * @param value BASIC value
     */
    static void putValue( int chid, Expression value ) {
        Channel ch = (Channel) channels.get( chid );
        if ( ch == null ) {
            throw new RuntimeException( String.format( "Channel %d not open", chid ) );
        }
        ch.putValue( value );
    }

    /**
     * getValue reads the next value that putValue wrote to channel chid into the variable.
     * 
     * @param chid  Channel identifier
     * @param value BASIC variable
     */
    public static void getValue( int chid, BasicVariable value ) {
        Channel ch = (Channel) channels.get( chid );
        if ( ch == null ) {
            throw new RuntimeException( String.format( "Channel %d not open", chid ) );
        }
        ch.getValue( value );
    }

    /**
     * putLine writes the line to channel chid.
     * 
     * @param chid  Channel identifier
     * @param line  BASIC string to be written to file
     */
    static void putLine( int chid, BasicString line ) {
        Channel ch = (Channel) channels.get( chid );
        if ( ch == null ) {
            throw new RuntimeException( String.format( "Channel %d not open", chid ) );
        }
        ch.putLine( line );
    }
}
