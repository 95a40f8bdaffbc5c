/*
 * Opens a Channel on a local file in UTF-8, choosing the reader or the writer from the mode. Every
 * failure while opening, including an unknown mode, surfaces as one RuntimeException that names
 * the channel and the file as given.
 */
package com.evvelix.channel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * FileChannel is a Channel on a file. A relative file name is taken under the channel table's
 * base directory. The OPEN modes are "read", "write" (the file is emptied first) and "append", in
 * any letter case.
 * 
 */
class FileChannel extends Channel {

    /**
     * Class constructor.
     * 
     * @param chid  Channel identifier
     * @param name  File name
     * @param mode  OPEN mode
     */
    FileChannel( int chid, String name, String mode ) {
        super( chid );
        File file = new File( name );
        if ( !file.isAbsolute() ) {
            // A relative name such as data.txt resolves under ChannelTable.getBaseDir(), not under
            // the process's working directory.
            file = new File( ChannelTable.getBaseDir(), name );
        }
        try {
            if ( mode.equalsIgnoreCase( "read" ) ) {
                reader = new BufferedReader( new InputStreamReader( new FileInputStream( file ),
                    StandardCharsets.UTF_8 ) );
            } else if ( mode.equalsIgnoreCase( "write" ) || mode.equalsIgnoreCase( "append" ) ) {
                // The second FileOutputStream argument is true only for append. For write, it
                // empties an existing file and creates a missing one.
                writer = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( file,
                    mode.equalsIgnoreCase( "append" ) ), StandardCharsets.UTF_8 ) );
            } else {
                // Thrown inside the try so that an unknown mode gets the same catch and message as
                // a file that can't be opened.
                throw new IOException( "Unknown mode " + mode );
            }
        } catch ( IOException e ) {
            throw new RuntimeException( String.format( "Unable to open channel %d with file (%s)",
                chid, name ), e );
        }
    }
}
