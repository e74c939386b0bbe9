/*
 * Checked exception reporting a key store load failure with a message.
 */
package com.soltato.jcaos.exception;

public class KeyStoreLoadException extends Exception
{
	private static final long serialVersionUID = -5283558857018640796L;

	public KeyStoreLoadException (String msg)
	{
		super (msg);
	}
}
