package com.soltato.accesscontroller;

import java.io.File;

/**
 * A file named by its path.
 */
public class FileHolder {
	private final File file;

	/**
	 * Only stores the path; the file need not exist, and a null path throws NullPointerException.
	 */
	public FileHolder(String path) {
		this.file = new File(path);
	}

	public File getFile() {
		return file;
	}
}
