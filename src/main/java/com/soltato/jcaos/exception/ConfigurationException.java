/*
 * Checked exception reporting a configuration problem with a message.
 */
package com.soltato.jcaos.exception;

public class ConfigurationException extends Exception
{

	private static final long serialVersionUID = -7257353112044160190L;

	public ConfigurationException(String msg)
	{
		super (msg);
	}
}
