/*
 * Wraps one File given at construction and answers whether it exists on disk.
 */
package com.soltato.accesscontroller;

import java.io.File;

/**
 * Checks on one file.
 */
public class FileAccess {
	private final File file;

	public FileAccess(File file) {
		this.file = file;
	}

	public boolean exists() {
		return file.exists();
	}
}
