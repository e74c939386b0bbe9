/*
 * Opens a FileInputStream on the path at construction, failing with FileNotFoundException, and
 * hands out that open stream; closing it falls to the caller.
 */
package com.soltato.accesscontroller;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Opens a file for reading.
 */
public class InputStreamHolder {
	private final FileInputStream input;

	public InputStreamHolder(String path) throws FileNotFoundException {
		this.input = new FileInputStream(path);
	}

	public FileInputStream getInput() {
		return input;
	}
}
