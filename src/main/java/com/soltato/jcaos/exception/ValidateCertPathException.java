/*
 * Checked exception signalling that certificate path validation failed, carrying a message.
 */
package com.soltato.jcaos.exception;

public class ValidateCertPathException extends Exception
{
    private static final long serialVersionUID = 2660360232500233219L;

    public ValidateCertPathException(String message)
    {
        super (message);
    }
}
