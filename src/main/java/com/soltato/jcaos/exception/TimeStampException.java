/*
 * Checked exception reporting a time stamp failure with a message.
 */
package com.soltato.jcaos.exception;

public class TimeStampException extends Exception
{
	private static final long serialVersionUID = -7166640227776503293L;

	public TimeStampException (String msg)
	{
		super (msg);
	}
}
