/*
 * Runs one in-process request: decodes the path and content type, sends it to the dispatch context
 * when the decoded path starts with the prefix, and passes the buffered response text to the
 * callback. DirectServer creates one per request and either queues it or runs it on the calling
 * thread. If decoding fails or the path lies outside the prefix, the callback is not called.
 */
package com.briravio.android.web;

import com.briravio.android.MessageCallback;
import com.briravio.http.DecodedRequest;
import com.briravio.http.DirectRequest;
import com.briravio.http.DispatchContext;
import com.briravio.http.HeaderCache;
import com.briravio.http.SocketDecoder;
import com.briravio.portal.history.HistoryNav;
import com.briravio.util.policy.DownloadPolicy;

import java.io.ByteArrayOutputStream;

class SocketRequestTask implements Runnable {

    private String prefix;
    private String path;
    private DispatchContext server;
    private HeaderCache headerCache;
    private MessageCallback callback;
    private String contentType;

    public SocketRequestTask( final String prefix,
                              final String path,
                              final String contentType,
                              final DispatchContext server,
                              final HeaderCache headerCache,
                              final MessageCallback callback ) {
        this.prefix = prefix;
        this.path = path;
        this.contentType = contentType;
        this.server = server;
        this.headerCache = headerCache;
        this.callback = callback;
    }

    @Override
    public void run() {
        final SocketDecoder HTML5Handler = new SocketDecoder();
        final DecodedRequest req = HTML5Handler.decode( this.path, contentType );
        // A failed decode ends the task with nothing more than the optional log line.
        if ( req == null ) {
            if ( DownloadPolicy.getInstance().isEnabled() ) {
                DownloadPolicy.getInstance().log( "cannot decode socket content", 1 );
            }
            return;
        } else {
            DispatchContext srv = null;
            if ( req.path.startsWith( prefix ) ) {
                srv = server;
            }
            
            final ByteArrayOutputStream out = new ByteArrayOutputStream( 2048 );
            if ( srv == null ) {
                // For example, with prefix "/app" a path of "/other/x" ends here: the empty buffer
                // is closed and nothing reaches the callback.
                DirectServer.closeUnknown( out, req.path );
            } else {
                final DirectRequest pageRequest =
                        new DirectRequest( this.headerCache, req, srv.getContext() );

                final BufferedResponse response = new BufferedResponse( out );

                // A page request enters the history before its page runs; the history keeps only the
                // URLs it tracks.
                if ( "text/html".equals( contentType ) ) {
                    HistoryNav.getHistory( srv.getContext() ).push( req.path );
                }
                // Parameters are prepared on the shared dispatch context before the handler runs,
                // so they are in place for this request's handling.
                srv.prepare( req.params );
                srv.getHandler().handle( pageRequest,
                            response,
                            req.path );
                // The callback gets the whole buffer as one string only after handle returns.
                callback.onMessage( out.toString() );
            }
        }
    }
}
