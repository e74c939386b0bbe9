/*
 * Checked exception signalling that no signer certificate was found.
 */
package com.soltato.jcaos.exception;

public class SignerNotFoundException extends Exception
{
	private static final long serialVersionUID = 2752197853729914705L;

	public SignerNotFoundException (String msg)
	{
		super (msg);
	}
}
