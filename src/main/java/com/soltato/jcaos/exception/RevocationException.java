/*
 * Checked exception reporting a revocation problem with a message.
 */
package com.soltato.jcaos.exception;

public class RevocationException extends Exception
{

	private static final long serialVersionUID = -32282989286133169L;

	public RevocationException(String msg)
	{
		super (msg);
	}
}
