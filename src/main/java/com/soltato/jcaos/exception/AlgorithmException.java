/*
 * Checked exception reporting an algorithm failure with a message.
 */
package com.soltato.jcaos.exception;

public class AlgorithmException extends Exception
{
	private static final long serialVersionUID = -1447693594428469292L;

	public AlgorithmException(String message)
	{
		super (message);
	}
}
