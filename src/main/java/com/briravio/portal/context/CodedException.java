package com.briravio.portal.context;

import java.io.PrintStream;

/**
 * Represents an exception with an error code and an optional root cause.
 * 
 */
public class CodedException extends Exception
{
    protected int code = 0;
    private Throwable cause = null;
   
    public CodedException(int error)
    {
        this.code = error;
    }

    /**
     * A null cause behaves like the one-argument constructor.
     */
    public CodedException(int error, Throwable cause)
    {
        this.cause = cause;
        this.code = error;
    }
    

    /**
     * Returns the root cause of this exception. 
     * 
     * @return the exceptions cause, or null if not given.
     */
    @Override
    public Throwable getCause()
    {
        return cause;
    }
    
    /**
     * Prints the stack trace of this exception and of its root cause to the given stream.
     */
    @Override
    public void printStackTrace(PrintStream s)
    {
        // Locking the stream keeps this trace and the cause's trace together for other writers
        // that lock the same stream.
        synchronized (s)
        {
            s.println(this);
            super.printStackTrace(s);
            if (cause != null)
            {
                s.println("Caused by");
                cause.printStackTrace(s);
            }
        }        
    }

    @Override
    public void printStackTrace()
    {
        // Routes the no-argument variant through the stream variant so the cause is included.
        printStackTrace(System.err);
    }
    
}
