/*
 * Opens a Channel over an HTTP connection. Read mode fetches the response at once. Write modes
 * stream a request body, which is completed only when close asks for the response code. Unlike
 * FileChannel, failures while opening reach the caller as IOException.
 */
package com.evvelix.channel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HttpChannel is a Channel on an http: URL. In the mode "read" the URL is fetched (GET) and the
 * lines of the response are read; in the modes "write" and "append" the lines written are sent to
 * the URL (POST) when the channel is closed.
 * 
 */
class HttpChannel extends Channel {
    private final HttpURLConnection connection;

    /**
     * Class constructor.
     * 
     * @param chid  Channel identifier
     * @param url   The http: URL
     * @param mode  OPEN mode
     * @throws IOException  if the URL can't be reached or the mode is unknown
     */
    HttpChannel( int chid, String url, String mode ) throws IOException {
        super( chid );
        // The cast holds for http: and https: URLs. A connection for another scheme is not an
        // HttpURLConnection and fails with ClassCastException.
        connection = (HttpURLConnection) new URL( url ).openConnection();
        if ( mode.equalsIgnoreCase( "read" ) ) {
            // getInputStream sends the request, GET by default, and throws IOException on an error
            // status.
            reader = new BufferedReader( new InputStreamReader( connection.getInputStream(),
                StandardCharsets.UTF_8 ) );
        } else if ( mode.equalsIgnoreCase( "write" ) || mode.equalsIgnoreCase( "append" ) ) {
            // setDoOutput must come before getOutputStream. It makes the default request method
            // POST.
            connection.setDoOutput( true );
            writer = new OutputStreamWriter( connection.getOutputStream(), StandardCharsets.UTF_8 );
        } else {
            throw new IOException( "Unknown mode " + mode );
        }
    }

    /**
     * close sends what was written and ends the connection.
     */
    @Override
    void close() {
        // The writer is closed first so that the whole body is flushed before the response is
        // requested.
        super.close();
        try {
            if ( writer != null ) {
                // Asking for the response code completes the POST and waits for the server's
                // answer.
                connection.getResponseCode();
            }
        } catch ( IOException e ) {
            throw failure( e );
        } finally {
            // In finally, so the connection is released even when the request fails.
            connection.disconnect();
        }
    }
}
