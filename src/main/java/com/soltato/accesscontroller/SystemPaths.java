package com.soltato.accesscontroller;

/**
 * Folders of the local system.
 */
public class SystemPaths {

	/** The user's home folder, where the certificate folders are kept. */
	public static String getHome() {
		// Null when the property is unset.
		return System.getProperty("user.home");
	}
}
