/*
 * Abstract contract for reading, writing, deleting and testing certificate and key files by path;
 * subclasses decide where the bytes live.
 */
package com.soltato.cert;

import java.io.IOException;

/**
 * Storage of certificate and key files.
 */
public abstract class FileStoreBase {

	public abstract byte[] readFile(String filePath) throws IOException;

	public abstract void writeFile(String file, byte[] data) throws IOException;

	public abstract void deleteFile(String filePath) throws IOException;

	public abstract boolean exists(String filePath) throws Exception;
}
