/*
 * Checked exception signalling that a certificate path could not be built.
 */
package com.soltato.jcaos.exception;

public class BuildCertPathException extends Exception
{
    private static final long serialVersionUID = 6731407551259040913L;

    public BuildCertPathException(String message)
    {
        super (message);
    }
}
