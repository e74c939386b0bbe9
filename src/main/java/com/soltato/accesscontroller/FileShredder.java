/*
 * Answers existence and directory queries for a path string, building a fresh File on every call.
 */
package com.soltato.accesscontroller;

import java.io.File;

/**
 * File system queries by path.
 */
public class FileShredder {

	public boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}

	public boolean exists(String path) {
		return new File(path).exists();
	}
}
