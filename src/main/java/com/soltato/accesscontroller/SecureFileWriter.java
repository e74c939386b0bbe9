/*
 * Writes a byte array to a path, first creating missing parent folders and narrowing folder and
 * file permission bits to the owner.
 */
package com.soltato.accesscontroller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a file, creating its folder, readable and writable by the owner only.
 */
public class SecureFileWriter {

	public void writeBytes(String path, byte[] data) throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		// mkdirs returns true only when it created the folder, so only a new folder gets narrowed
		// bits.
		if (dir != null && dir.mkdirs()) {
			// Each pair clears the bit for everyone, then sets it again for the owner only.
			dir.setReadable(false, false);
			dir.setReadable(true, true);
			dir.setWritable(false, false);
			dir.setWritable(true, true);
			dir.setExecutable(false, false);
			dir.setExecutable(true, true);
		}
		file.createNewFile();
		file.setReadable(false, false);
		file.setReadable(true, true);
		file.setWritable(false, false);
		file.setWritable(true, true);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
