package kr.co.zalsatix.persistence.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * BfFile순수일반 파일
 */
public class BfFile implements Serializable {

	/**
	 * Content is buffered fully in memory, so a file larger than the heap cannot be held.
	 */
	private static Logger _logger = Logger.getLogger(BfFile.class);
	private String _name;
	private String _path;
	private int _size;
	private int _bufferSize = 8192; // 8K, for short files 
	private transient InputStream _src;
	private boolean _empty = true;
	private String _FROM_BYTE_ARRAY = "FROM_BYTE_ARRAY";
	private String _FROM_STREAM = "FROM_STREAM";

	/**
	 * Constructs a new, empty BfFile
	 */
	public BfFile() {
	}

	/**
	 * Creates a BfFile from the file with the
	 * given path.
	 *
	 * @param fname the path of a file
	 */
	public BfFile(String fname) {
		this(new File(fname));
	}

	/**
	 * Creates a BfFile from the given file.
	 *
	 * @param file the file
	 */
	public BfFile(File file) {
		// Content is read into memory at once, so later changes to the file on disk are not seen.
		_name = file.getName();
		try {
			_path = file.getCanonicalPath();
			DataInputStream dis = new DataInputStream(
					new BufferedInputStream(new FileInputStream(file)));

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			_size = copy(dis, new DataOutputStream(baos));
			_src = new DataInputStream(
					new ByteArrayInputStream(baos.toByteArray()));
		} catch (FileNotFoundException e) {
			_logger.error("BfFile FileNotFoundException:" + e.toString());
		} catch (IOException e) {
			_logger.error("BfFile IOException:" + e.toString());
		}
		// Set even when reading failed, so a missing file leaves _empty false with _src null; the
		// _src null checks catch that case.
		_empty = false;
	}

	/**
	 * Creates a BfFile from the given byte array.  There can
	 * be no path information associated - instead the 
	 * fake name of FROM_BYTE_ARRAY is associated.
	 *
	 * @param input the bytes of a file
	 */
	public BfFile(byte[] input) {
		_name = _FROM_BYTE_ARRAY;
		_src = new DataInputStream(new ByteArrayInputStream(input));
		_size = input.length;
		_empty = false;
	}

	/**
	 * Creates a BfFile given an input stream.  Again, there
	 * is no path associated.  The fake name
	 * FROM_STREAM is used.
	 *
	 * @param is the input stream to the file content
	 */
	public BfFile(InputStream is) {
		_name = _FROM_STREAM;
		try {
			DataInputStream dis = new DataInputStream(
					new BufferedInputStream(is));

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			_size = copy(dis, new DataOutputStream(baos));
			_src = new DataInputStream(
					new ByteArrayInputStream(baos.toByteArray()));
		} catch (IOException e) {
			_logger.error("BfFile IOException:" + e.toString());
		}
		_empty = false;
	}

	/**
	 * Returns the byte array representation of the 
	 * file.  The internal InputStream is read
	 * completely, after which the content is
	 * considered empty, and further calls
	 * throw a BfFileException.
	 *
	 * @return the byte array of the file
	 */
	public byte[] toByteArray() throws BfFileException {
		if (_empty || _src == null)
			throw new BfFileException("File content empty!");

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The copy closes _src, so the content can be taken only once; writeTo and
			// serialization after this find nothing to read.
			copy(_src, new DataOutputStream(baos));
		} catch (FileNotFoundException e) {
			_logger.error("BfFile FileNotFoundException:" + e.toString());
		} catch (IOException e) {
			_logger.error("BfFile IOException:" + e.toString());
		}
		// Marked empty even when the copy failed, so a second call always throws.
		_empty = true;
		return baos.toByteArray();
	}

	/**
	 * Returns the path of this BfFile.
	 *
	 * @return the path of this file
	 */
	public String getPath() {
		return _path;
	}
	/**
	 * Returns the string form (i.e., the path of)
	 * this object
	 * 
	 * @return the path to this file
	 */
	public String toString(){
		return _path;
	}

	/**
	 * Writes the file content to the given path
	 * on the file system.
	 *
	 * @param fname the target file
	 */
	public void writeTo(String fname) throws BfFileException {
		if (_empty || _src == null)
			throw new BfFileException("File content empty!");

		try {
			DataOutputStream dos = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(fname)));
			// Closes both _src and the target file, making this a one-shot write like toByteArray.
			copy(_src, dos);		
		} catch (FileNotFoundException e) {
			_logger.error("BfFile FileNotFoundException:" + e.toString(), e);
			throw new BfFileException("BfFile FileNotFoundException:" + e.toString());
		} catch (IOException e) {
			_logger.error("BfFile IOException:" + e.toString(), e);
			throw new BfFileException("BfFile IOException:" + e.toString());
		}		
		_empty = true;
	}

	private void readObject(ObjectInputStream ois)
			throws IOException, ClassNotFoundException {

		ois.defaultReadObject();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Reads exactly the _size bytes that writeObject appended after the default fields.
		copy(new DataInputStream(ois) {
			public void close() {
			}
		}, baos, _size);
		// Restores the transient stream so a deserialized file can be read once again.
		_src = new DataInputStream(
				new ByteArrayInputStream(baos.toByteArray()));
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {

		oos.defaultWriteObject();
		// Appends the raw content after the fields and consumes _src, so a file can be serialized
		// only once and not after toByteArray or writeTo.
		copy(_src, new DataOutputStream(oos) {
			public void close() throws IOException {
				flush();
			}
		});
	}

	// returns number of byte copied
	private int copy(InputStream in, OutputStream out) throws IOException {

		byte[] buffer = new byte[_bufferSize];
		int numCopied = 0;
		int size = 0;

		// read returns -1 only at end of stream; a zero-byte read just loops again.
		while (-1 != (size = in.read(buffer))) {
			out.write(buffer, 0, size);
			numCopied += size;
		}
		out.flush();
		in.close();
		// Both streams are closed here, so callers must not reuse either one.
		out.close();

		return numCopied;
	}

	// copies at most size bytes
	private void copy(InputStream in, OutputStream out, int size)
			throws IOException {

		byte[] buffer = new byte[_bufferSize];
		int numCopied = 0;

		// Reads are capped so no bytes past the content are taken; for example _size 10000 with an
		// 8192 buffer reads 8192, then 1808.
		int readLength = Math.min(size, buffer.length);

		while (readLength != 0) {
			int read = in.read(buffer, 0, readLength);

			// A stream ending early stops the copy quietly, leaving the content shorter than
			// _size.
			if (read == -1) {
				break;
			} else {
				out.write(buffer, 0, read);
				numCopied += read;
				readLength = Math.min(size - numCopied, buffer.length);
			}
		}
		out.flush();
		in.close();
		out.close();
	}		

	public String getName() {
		return this._name;
	}

	public int getSize() {
		return this._size;
	}

}//end BfFile
