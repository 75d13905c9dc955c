/*
 * Collects a response body in the ByteArrayOutputStream it is built with, so the caller can read
 * the bytes once handling is over.
 */
package com.briravio.android.web;

import com.briravio.http.BaseResponse;
import com.briravio.http.OutputStreamAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

class BufferedResponse extends BaseResponse {

    public BufferedResponse( final ByteArrayOutputStream out ) {
        super( out );
    }

    @Override
    public javax.a.g a() throws IOException {
        // Only the first call to a() or b() wraps the buffer itself; committed is set before
        // returning, so every later call to either one goes to the superclass instead.
        if ( !this.committed ) {
            this.committed = true;
            return new OutputStreamAdapter( this.out );
        }
        return super.a();
    }

    @Override
    public PrintWriter b() throws IOException {
        PrintWriter writer;
        if ( !this.committed ) {
            this.committed = true;
            writer = new PrintWriter( new OutputStreamWriter( this.out, "UTF8" ) ); // force stream char to UTF8
        } else {
            writer = super.b();
        }
        return writer;
    }
}
