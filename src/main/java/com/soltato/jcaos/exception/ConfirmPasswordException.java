/*
 * Checked exception used when a password confirmation step fails, with a message.
 */
package com.soltato.jcaos.exception;

public class ConfirmPasswordException extends Exception
{
    private static final long serialVersionUID = 9123577851368185443L;

    public ConfirmPasswordException(String message)
    {
        super (message);
    }
}
