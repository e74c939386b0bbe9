package com.soltato.listeners.support;

/**
 * Mode switch of the revocation check: 0 (the default) stops at the first answer.
 */
public class Flags {
	/**
	 * Read on every check, so a change affects every check that starts afterwards, in all
	 * RevocationChecker instances.
	 */
	public static int mode = 0;
}
