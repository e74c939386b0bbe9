/*
 * Checked exception signalling an invalid object identifier, carrying a message.
 */
package com.soltato.jcaos.exception;

public class InvalidOidException extends Exception
{
	private static final long serialVersionUID = 8751838748986184346L;
	
	public InvalidOidException (String message)
	{
		super (message);
	}
}
