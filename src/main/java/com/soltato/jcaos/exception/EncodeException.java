/*
 * Checked exception reporting an encoding failure with a message.
 */
package com.soltato.jcaos.exception;

public class EncodeException extends Exception
{
	private static final long serialVersionUID = 1914713988052518326L;

	public EncodeException (String msg)
	{
		super (msg);
	}
}
