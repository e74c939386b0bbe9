/*
 * Checked exception reporting a policy violation with a message.
 */
package com.soltato.jcaos.exception;

public class PolicyException extends Exception
{

	private static final long serialVersionUID = -7216039060273451538L;

	public PolicyException(String msg)
	{
		super (msg);
	}
}
