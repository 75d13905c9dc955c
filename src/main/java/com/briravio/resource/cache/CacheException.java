package com.briravio.resource.cache;

/**
 * Checked exception that carries a numeric error code in a public field.
 */
public class CacheException extends Exception 
{
    public int errorCode; 


    public CacheException(int errorCode)
    {
        this.errorCode = errorCode;
    }
}
