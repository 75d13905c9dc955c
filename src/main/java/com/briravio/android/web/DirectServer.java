package com.briravio.android.web;

import com.briravio.android.MessageCallback;
import com.briravio.android.MessageSubscriber;
import com.briravio.http.DispatchContext;
import com.briravio.http.HeaderCache;
import com.briravio.http.ResourceQueue;
import com.briravio.http.Server;
import com.briravio.server.ServerConfig;
import com.briravio.http.ServerException;
import com.briravio.http.WorkerQueue;
import com.briravio.util.policy.DownloadPolicy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Answers requests in-process. Each URL is decoded and dispatched to a DispatchContext built from
 * the server configuration, and the answer text is passed to a MessageCallback.
 */
public class DirectServer implements MessageSubscriber,
                                     Server {

    private DispatchContext dispatcher;
    private HeaderCache headerCache;
    private String basePath;
    private boolean running = true;
    
    /**
     * subscribe and unsubscribe enqueue their tasks here, in a queue created with 5. requestOnce
     * bypasses the queue and runs on the caller's thread.
     */
    protected ResourceQueue executor = new WorkerQueue( 5 );

    public DirectServer( final ServerConfig config,
                         final javax.a.e[] subFeatures ) throws ServerException {
        // Only request paths starting with this prefix reach the dispatcher. Every other path is
        // closed as unknown.
        this.basePath = "/" + config.contextPath;
        this.dispatcher = new DispatchContext( config, subFeatures, null );
        this.headerCache = new HeaderCache();
    }

    /**
     * Dispatch the request to the right sub server
     */
    private void dispatch( final String uri,
                           final String accept,
                           final MessageCallback callback,
                           final boolean wait ) {
        // After stop, requests are dropped silently and their callbacks are never called.
        if ( running ) {
            final SocketRequestTask task = new SocketRequestTask( this.basePath, uri, accept, this.dispatcher, this.headerCache, callback );
            if ( wait ) {
                try {
                    this.executor.enqueue( task );
                } catch ( final InterruptedException e ) {
                    Thread.currentThread().interrupt();
                }
            } else {
                task.run();
            }
        }
    }

    /**
     * Logs the unknown URL when download logging is enabled, then closes the stream. A failure to
     * close is only logged.
     */
    static void closeUnknown(final OutputStream socket, final String url) {
        if ( DownloadPolicy.getInstance().isEnabled() ) {
            DownloadPolicy.getInstance().log( "unknown : " + url, 4 );
        }
        try {
            socket.close();
        } catch ( final IOException e ) {
            if ( DownloadPolicy.getInstance().isEnabled() ) {
                DownloadPolicy.getInstance().logError( e );
            }
        }
    }

    /**
     * Queue a request to the url, answered as an html document. The target is called with
     * the content of the answer.
     */
    @Override
    public void requestPage( final String uri,
                             final MessageCallback target ) {
        dispatch( uri, "text/html", target, true );
    }

    /**
     * Nothing to start. The server accepts requests from construction until stop.
     */
    @Override
    public void start() {
    }

    /**
     * Stop the server. When the server is stopped, the server is no more able to be used.
     */
    @Override
    public void stop() {
        this.running = false;
    }

    /**
     * Queue a request to the url, answered as an svg document. The target is called with
     * the content of the answer.
     */
    @Override
    public void requestSvg( final String uri,
                            final MessageCallback target ) {
        dispatch( uri, "image/svg+xml", target, true );
    }

    /**
     * @return the dispatcher
     */
    @Override
    public javax.a.c getClient() {
        return this.dispatcher;
    }

    @Override
    public void onReady() {
        if ( DownloadPolicy.getInstance().isEnabled() ) {
            DownloadPolicy.getInstance().log( "direct server ready", 1 );
        }
    }

    /**
     * Run a request to the url at once, answered as an svg document. The target is called with
     * the content of the answer.
     */
    @Override
    public void requestOnce( final String uri,
                             final MessageCallback target ) {
        dispatch( uri, "image/svg+xml", target, false );
    }
}
