/*
 * Checked exception reporting a verification failure with a message.
 */
package com.soltato.jcaos.exception;

public class VerifyException extends Exception
{
	private static final long serialVersionUID = -152463831804595802L;

	public VerifyException (String msg)
	{
		super (msg);
	}
}
