/*
 * Checked exception for parsing failures; it also holds strict, a public static flag that any code
 * can change.
 */
package com.soltato.jcaos.exception;

public class ParsingException extends Exception
{
    private static final long serialVersionUID = 1009538349394573692L;
    
    public static boolean strict;

    public ParsingException(String message)
    {
        super (message);
    }
}
