/*
 * Checked exception reporting a cipher operation failure with a message.
 */
package com.soltato.jcaos.exception;

public class CipherException extends Exception
{
	private static final long serialVersionUID = -1105399130065522041L;

	public CipherException(String msg)
	{
		super (msg);
	}
}
