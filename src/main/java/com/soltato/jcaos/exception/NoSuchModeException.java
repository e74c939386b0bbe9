/*
 * Checked exception signalling that a requested mode does not exist.
 */
package com.soltato.jcaos.exception;

public class NoSuchModeException extends Exception
{
    private static final long serialVersionUID = -1774315284617581185L;

    public NoSuchModeException(String message)
    {
        super (message);
    }
}
