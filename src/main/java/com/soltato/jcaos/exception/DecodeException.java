/*
 * Checked exception reporting a decoding failure with a message.
 */
package com.soltato.jcaos.exception;

public class DecodeException extends Exception
{
	private static final long serialVersionUID = 8414272303770847946L;

	public DecodeException (String msg)
	{
		super (msg);
	}
}
