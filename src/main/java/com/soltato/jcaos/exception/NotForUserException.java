/*
 * Checked exception signalling that an item is not for this user.
 */
package com.soltato.jcaos.exception;

public class NotForUserException extends Exception
{
    private static final long serialVersionUID = -5224096721959050479L;

    public NotForUserException(String message)
    {
        super (message);
    }
}
