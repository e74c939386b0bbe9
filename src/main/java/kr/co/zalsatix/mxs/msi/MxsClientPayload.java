package kr.co.zalsatix.mxs.msi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.storage.PartFileSaveStrategy;
import kr.co.zalsatix.util.FileUtil;
import kr.co.zalsatix.util.UUIDFactory;

import org.apache.commons.io.IOUtils;

/**
 * Represents an MXS Client payload.
 */
public abstract class MxsClientPayload implements Serializable {
	private static final long serialVersionUID = 5151185490328712649L;

	/**
	 * Filename     
	 */
	protected String _filename;

	/**
	 * content type (MIME type)
	 *  
	 */
	protected String _contentType = "application/octet-stream";

	/**
	 * Character encoding
	 *  
	 */
	protected String _encoding;

	/**
	 * Original filename
	 *  
	 */
	protected String _oriFilename;

	/**
	 * Part File Path 
	 *  
	 */
	protected String _partFilePath;

	/**
	 * Payload location    
	 * 0 : the part file is created on the client machine and its content
	 *     is carried along with the serialized payload.
	 *  
	 */
	protected int _payloadLocation = 0;

	/**
	 * Buffer size used when copying the part file
	 */
	protected int _bufferSize = MSIConstants.MXS_CLIENT_PAYLOAD_BUFFER_SIZE;

	/**
	 * Descriptions    
	 *  
	 */
	protected Hashtable _descriptions;

	/**
	 * Extensions(not in spec.)  
	 *  
	 */
	protected HashMap _extension;

	/**
	 * make MXS MSI Transfer Type 
	 * MSI Method     Input       Pointer type
	 *               File Path   Reference(byRef)
	 *               Stream      Value(byValue)
	 */
	protected boolean _isFileInput = true;

	/**
	 * Part file storage Strategy
	 */
	protected transient PartFileSaveStrategy _partFss;

	/**
	 * Content ID 
	 */
	protected String _contentId = null;

	/**
	 * Creates an <b>MxsClientPayload </b> object.
	 *  
	 */
	public MxsClientPayload() {
	}

	/**
	 * Creates an <b>MxsClientPayload </b> object.
	 * 
	 * @param pfss   PartFileStorageStrategy
	 */
	public MxsClientPayload(PartFileSaveStrategy pfss) {
		// The strategy is transient, so it is not sent and is absent again on the receiving side.
		_partFss = pfss;
	}

	/**
	 * Creates an <b>MxsClientPayload </b> object.
	 * 
	 * @param filename String  File name
	 */
	public MxsClientPayload(String filename) {
		setOriFilename(filename);
	}

	/**
	 * Sets a file name
	 * 
	 * @param filename String  File name
	 */
	public void setFileName(String filename) {
		_filename = filename;
	}

	/**
	 * Gets a file name
	 * 
	 * @return File name
	 */
	public String getFileName() {
		return _filename;
	}

	/**
	 * Gets a content type
	 * 
	 * @return Content type
	 */
	public String getContentType() {
		return _contentType;
	}

	/**
	 * Sets a content type
	 * 
	 * @param contentType String  MIME type
	 */
	public void setContentType(String contentType) {
		_contentType = contentType;
	}

	/**
	 * Adds a payload description
	 * 
	 * @param lang    Language
	 * @param content Description
	 */
	public void addDescription(String lang, String content) {
		// Hashtable throws NullPointerException on a null language or content.
		if (_descriptions == null)
			_descriptions = new Hashtable();
		_descriptions.put(lang, content);
	}

	/**
	 * Adds a payload description
	 * 
	 * @param content Description
	 *  
	 */
	public void addDescription(String content) {
		addDescription("en-US", content);
	}

	/**
	 * Gets descriptions
	 * 
	 * @return Hashtable  Descriptions
	 */
	public Hashtable getDescriptions() {
		return _descriptions;
	}

	/**
	 * Gets description language
	 * 
	 * @return String Descriptions language
	 */
	public String getDescriptionsLang() {
		// Hashtable keys are not kept in insertion order. With several languages the one returned
		// is not defined; with a single one, it is that one.
		if (_descriptions == null)
			return null;
		Enumeration e = _descriptions.keys();
		if (e.hasMoreElements())
			return (String) e.nextElement();
		else
			return null;
	}

	/**
	 * Gets a content description from key
	 * 
	 * @param key  Key to find an element in the Hashtable
	 * 
	 * @return A description
	 */
	public String getDescription(String key) {
		if (_descriptions == null)
			return null;
		return (String) _descriptions.get(key);
	}

	/**
	 * Gets a content description
	 * 
	 * @return Content description
	 */
	public String getDescription() {
		if (_descriptions == null)
			return null;
		// As with the language, only a single stored description gives a predictable result.
		Enumeration e = _descriptions.elements();
		if (e.hasMoreElements())
			return (String) e.nextElement();
		else
			return null;
	}

	/**
	 * Gets character encoding
	 * 
	 * @return Character encoding
	 */
	public String getEncoding() {
		return _encoding;
	}

	/**
	 * Sets character encoding
	 * 
	 * @param encoding Character encoding
	 *  
	 */
	public void setEncoding(String encoding) {
		_encoding = encoding;
	}

	/**
	 * Gets original filename
	 * 
	 * @return _oriFilename String original filename
	 */
	public String getOriFilename() {
		return _oriFilename;
	}

	/**
	 * Sets original filename
	 * 
	 * @param oriFilename Original file name
	 *  
	 */
	public void setOriFilename(String oriFilename) {
		_oriFilename = oriFilename;
	}

	/**
	 * Sets PartFilePath 
	 * 
	 * @param path Part file path
	 * 
	 */
	public void setPartFilePath(String path) {
		_partFilePath = path;
	}

	/**
	 * Gets PartFilePath 
	 * 
	 * @return PartFilePath
	 * 
	 */
	public String getPartFilePath() {
		return _partFilePath;
	}

	/**
	 * Sets Source file
	 * 
	 * @param fname             Input file name
	 * @param isMSISndFileCopy  MSI Transfer Type
	 * 
	 * @exception MxsException
	 */
	public void setSource(String fname, boolean isMSISndFileCopy)
			throws MxsException {

		// An empty name is rejected before any state changes, so a failed call leaves the earlier
		// source in place.
		if (fname == null || fname.length() == 0)
			throw new MxsException(1619,
					"Source file not found!");

		// a file path is a reference input
		_isFileInput = true;

		InputStream in = null;
		OutputStream out = null;

		try {
			File orgfile = new File(fname);

			// A name set earlier through the constructor or setOriFilename is kept; only a missing
			// or empty one is taken from the source file.
			if (_oriFilename == null || _oriFilename.length() == 0)
				_oriFilename = orgfile.getName();

			// without copying, the original file itself is the part file
			if (!isMSISndFileCopy) {
				// The canonical path of the caller's own file is stored, so writeObject later
				// reads that file in place and never deletes it.
				_partFilePath = orgfile.getCanonicalPath();
				_filename = orgfile.getName();
				return;
			}

			// The storage is looked up from properties only when none was passed to the
			// constructor.
			if (_partFss == null)
				locateStorage();

			String parentDir = _partFss.getSavePath();

			// The copy gets a fresh UUID name plus the source file's extension, so copies of
			// same-named sources do not overwrite each other.
			_filename = new StringBuffer().append(UUIDFactory.getInstance().newUUID().toString())
					.append(FileUtil.getFileExtension(orgfile.getName())).toString();
			// The save path is joined with no separator, so it must already end with one for the
			// file to land inside that directory.
			_partFilePath = new StringBuffer().append(parentDir).append(_filename).toString();
			File newfile = new File(_partFilePath);
			in = new BufferedInputStream(new FileInputStream(orgfile));
			out = new BufferedOutputStream(new FileOutputStream(newfile));
			IOUtils.copy(in, out);
			out.flush();
		} catch (IOException e) {
			// initialze member value
			_oriFilename = "";
			_filename = "";
			_partFilePath = "";
			throw new MxsException(1619, e.getMessage());
		} finally {
			// closeQuietly ignores null, so streams that were never opened are skipped.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}

	/**
	 * Sets Source file
	 * 
	 * @param fname  Input file name
	 * 
	 * @exception MxsException
	 */
	public void setSource(String fname) throws MxsException {

		if (fname == null || fname.length() == 0)
			throw new MxsException(1619,
					"Source file not found!");

		// Copying is the default: only "false", in any case, turns it off, so a missing or
		// different value still copies.
		String sndFileCopy = getProperty("msi.send.file.copy");
		boolean isSndFileCopy = true;
		if ("false".equalsIgnoreCase(sndFileCopy))
			isSndFileCopy = false;

		setSource(fname, isSndFileCopy);
	}

	/**
	 * Sets Source stream
	 * 
	 * @param in InputStream
	 * 
	 * @exception MxsException
	 */
	public void setSource(InputStream in) throws MxsException {

		if (in == null)
			throw new MxsException(1619,
					"Source stream not found!");

		// InputStream is not a File pointer but a value
		_isFileInput = false;

		if (_partFss == null)
			locateStorage();

		// Stream sources get a bare UUID name with no extension, because there is no file name to
		// take one from.
		_filename = UUIDFactory.getInstance().newUUID().toString();
		String parentDir = _partFss.getSavePath();
		_partFilePath = new StringBuffer().append(parentDir).append(_filename).toString();

		OutputStream out = null;

		try {
			File newfile = new File(_partFilePath);
			in = new BufferedInputStream(in);
			out = new BufferedOutputStream(new FileOutputStream(newfile));
			IOUtils.copy(in, out);
			out.flush();
		} catch (IOException e) {
			// initialze member value
			_filename = "";
			_partFilePath = "";
			throw new MxsException(1619, e.getMessage());
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}

	/**
	 * Implements deserialization for classes that implement serializable. The
	 * MXS should call this method to deserialize a payload and then allow the
	 * application to either save the file to a location or set the payload as a
	 * stream.
	 * 
	 * @param ois   ObjectInputStream
	 * 
	 * @exception IOException
	 */
	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {

		// Default fields are read first because writeObject writes them first; for location 0 the
		// raw part file bytes follow them.
		ois.defaultReadObject();

		// Only location 0 carries file bytes; any other value means nothing more is read.
		if (_payloadLocation != 0)
			return;

		// The strategy is transient, so a freshly read object has none and storage is found from
		// properties.
		if (_partFss == null) {
			try {
				locateStorage();
			} catch (MxsException e) {
				throw new IOException("PartFileSaveStrategy is not assigned!");
			}
		}

		// The received file gets a new UUID name and keeps only the extension of the sender's file
		// name.
		_filename = new StringBuffer().append(UUIDFactory.getInstance().newUUID().toString()).append(
				FileUtil.getFileExtension(_filename)).toString();

		String parentDir = _partFss.getSavePath();
		_partFilePath = new StringBuffer().append(parentDir).append(_filename).toString();

		FileOutputStream fos = new FileOutputStream(_partFilePath);

		byte[] buffer = new byte[_bufferSize];
		int size = 0;

		// Copies until read returns -1 at the end of this object's data, using the buffer size
		// that was sent along with the fields.
		while ((size = ois.read(buffer)) != -1) {
			fos.write(buffer, 0, size);
		}
		fos.flush();
		fos.close();
	}

	/**
	 * @serialData This "external" representation of an MxsClientPayload is
	 *             written out by MxsClientPayload's <code>writeObject</code>
	 *             method. MxsClientPayload will first do a writeDefaultObject.
	 *             It will then retrieve the payload data for sending.
	 * 
	 * 
	 * @exception IOException
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {

		oos.defaultWriteObject();

		if (_payloadLocation != 0)
			return;

		// Location 0 needs an existing part file; a missing one fails the whole serialization.
		if (_partFilePath == null || _partFilePath.length() == 0)
			throw new IOException("There is no part file!");

		File f = new File(_partFilePath);

		if (!f.exists())
			throw new IOException("Payload is empty!");

		try {
			BufferedInputStream fis = new BufferedInputStream(
					new FileInputStream(_partFilePath));

			byte[] tmp = new byte[_bufferSize];
			int size = 0;

			while ((size = fis.read(tmp)) != -1) {
				oos.write(tmp, 0, size);
			}
			oos.flush();
			fis.close();
		} catch (IOException e) {
			throw e;
		} finally {
			// This runs even when the copy fails. A part file made from a stream is deleted after
			// sending only when msi.send.file.copy is "false"; file-path sources are never deleted
			// here.
			if (!_isFileInput) {
				try {
					String sndFileCopy = getProperty("msi.send.file.copy");
					if ("false".equalsIgnoreCase(sndFileCopy))
						f.delete();
				} catch (MxsException e) {
					// A failed property lookup is only printed and does not fail the write.
					System.out.println(new StringBuffer().append("TempPayload File delete fail : ").append(
							e.getMessage()).toString());
				}
			}
		}
	}

	/**
	 * Create Part File Storage Strategy
	 *  - root directory 
	 *  - Number of file per directory
	 * 
	 * @exception MxsException
	 */
	protected void locateStorage() throws MxsException {

		// A missing or empty setting falls back to the default, and a non-numeric count such as
		// "abc" also uses DEFAULT_NUM_FILES_PER_DIRECTORY.
		String rootDir = getProperty("msi.file.storage");
		if (rootDir == null || rootDir.length() == 0)
			rootDir = MxsConstants.DEFAULT_PART_FILE_STORAGE_ROOT;

		String sNumFiles = getProperty("msi.files.per.directory");
		int nNumFiles;

		if (sNumFiles == null || sNumFiles.length() == 0)
			nNumFiles = MxsConstants.DEFAULT_NUM_FILES_PER_DIRECTORY;
		else {
			try {
				nNumFiles = Integer.valueOf(sNumFiles).intValue();
			} catch (NumberFormatException nfe) {
				nNumFiles = MxsConstants.DEFAULT_NUM_FILES_PER_DIRECTORY;
			}
		}

		_partFss = new PartFileSaveStrategy(rootDir, nNumFiles);
	}

	/**
	 * get config value from MSIProperties
	 * 
	 * @param key   MSIProperties key
	 * 
	 * @return MSIProperties value
	 * 
	 * @exception MxsException
	 */
	private String getProperty(String key) throws MxsException {

		MSIProperties props = MSIProperties.getInstance();
		return props.getMSIProperty(key);
	}

	/**
	 * Gets the Content ID
	 * 
	 * @return Content ID
	 */
	public String getContentId() {
		return _contentId;
	}

	/**
	 * Sets the Content ID
	 * 
	 * @param contentId  Content ID
	 */
	public void setContentId(String contentId) {
		// Adds only the angle bracket that is missing anywhere in the ID: "abc" becomes "<abc>"
		// and "<abc" becomes "<abc>". A null or empty ID leaves the current one unchanged.
		if (contentId != null && contentId.length() > 0) {
			if (contentId.indexOf("<") == -1) {
				contentId = new StringBuffer().append("<").append(contentId).toString();
			}

			if (contentId.indexOf(">") == -1) {
				contentId = new StringBuffer(contentId).append(">").toString();
			}

			_contentId = contentId;
		}
	}

	/**
	 * Puts an extension
	 * 
	 * @param key    key
	 * @param value  value
	 */
	public void putExtension(String key, Object value) {
		if (_extension == null)
			_extension = new HashMap();
		_extension.put(key, value);
	}

	/**
	 * Gets an extension
	 * 
	 * @param key    key
	 * 
	 * @return extension  
	 */
	public Object getExtension(String key) {
		if (_extension == null)
			return null;
		return _extension.get(key);
	}

	/**
	 * Gets extensions
	 * 
	 * @return extensions  
	 */
	public HashMap getExtensions() {
		return _extension;
	}

	/**
	 * Removes an extension
	 * 
	 * @param key    key
	 * 
	 * @return extension  
	 */
	public Object removeExtension(String key) {
		// Creates an empty map, so getExtensions returns a map rather than null after this call.
		if (_extension == null)
			_extension = new HashMap();
		return _extension.remove(key);
	}

}
