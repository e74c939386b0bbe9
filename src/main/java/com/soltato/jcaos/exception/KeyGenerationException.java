/*
 * Checked exception reporting a key generation failure with a message.
 */
package com.soltato.jcaos.exception;

public class KeyGenerationException extends Exception{

	private static final long serialVersionUID = 7695207792662640962L;

	public KeyGenerationException(String msg)
	{
		super(msg);
	}
}
