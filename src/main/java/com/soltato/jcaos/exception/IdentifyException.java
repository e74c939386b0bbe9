/*
 * Checked exception reporting an identification failure, carrying only a message.
 */
package com.soltato.jcaos.exception;

public class IdentifyException extends Exception
{
    private static final long serialVersionUID = -2378805962740722279L;

    public IdentifyException(String message)
    {
        super (message);
    }
}
