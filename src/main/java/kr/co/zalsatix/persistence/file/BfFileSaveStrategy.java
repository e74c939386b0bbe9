package kr.co.zalsatix.persistence.file;

import java.io.File;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Lays files out as root/type/yyyy/mm/dd/, starting a numbered sibling directory when one fills.
 */
public abstract class BfFileSaveStrategy {

	// default implementation, can be overriden by subclass
	protected String _separator = "/";

	protected String _rootDir = "";

	protected String _tmpDir = "";

	protected int _maxNumFiles = 100;

	// log4j
	protected transient Logger log = Logger.getLogger(BfFileSaveStrategy.class);

	public abstract String getSavePath();

	/**
	 * root directory. e.g. "/data/uploads" The
	 * <code>rootDir</code> should be abolsute path, and there is no need to end
	 * it with "/".
	 */
	public BfFileSaveStrategy(String rootDir, String type, int numPerDirectory) {
		_rootDir = rootDir;

		if (type == null)
			type = "";
		// Done before _tmpDir is built, so the temp directory sits under the type, with _rootDir
		// always ending in "/".
		normalizePath(type);
		_tmpDir = _rootDir + "tmp/";
		File tmp = new File(_tmpDir);
		if (!tmp.exists())
			tmp.mkdirs();

		_maxNumFiles = numPerDirectory;

		log.debug("_rootDir = " + _rootDir);
		log.debug("_maxNumFiles = " + _maxNumFiles);
	}// end constructor

	public void setMax(int max) {
		_maxNumFiles = max;
	}

	public String getRootDir() {
		return _rootDir;
	}

	protected void normalizePath(String type) {
		// make sure the path is right
		if (_rootDir.endsWith(_separator) && type.startsWith(_separator)) {
			// Joins root and type with exactly one separator and ends with one; e.g. "/data" and
			// "img" give "/data/img/".
			_rootDir = _rootDir + type.substring(1) + _separator;
		} else if (!_rootDir.endsWith(_separator)
				&& type.startsWith(_separator)) {
			_rootDir = _rootDir + type + _separator;
		} else if (_rootDir.endsWith(_separator)
				&& !type.startsWith(_separator)) {
			if (type.length() > 0)
				_rootDir = _rootDir + type + _separator;
		} else if (!_rootDir.endsWith(_separator)
				&& !type.startsWith(_separator)) {
			if (type.length() == 0)
				_rootDir = _rootDir + _separator;
			else
				_rootDir = _rootDir + _separator + type + _separator;
		}
	}

	/**
	 * Gets the save directory of type 'root/yyyy/mm/dd/' or, when that one
	 * is full, 'root/yyyy/mm/dd-n/'
	 */
	protected String getSaveDirectory() {
		Calendar cal = Calendar.getInstance();
		String yearStr = String.valueOf(cal.get(Calendar.YEAR));

		int month = cal.get(Calendar.MONTH) + 1; // It's from 0 to 11
		String monthStr = String.valueOf(month);
		if (month < 10)
			monthStr = "0" + monthStr;

		int date = cal.get(Calendar.DATE);
		String dateStr = String.valueOf(date);
		if (date < 10)
			dateStr = "0" + dateStr;

		String path = yearStr + "/" + monthStr + "/" + dateStr;

		path = _rootDir + path;

		File f = new File(path);
		int retry = 3;
		// Keeps trying while the directory is missing; the retry count drops only on failed mkdirs
		// calls.
		while (!f.exists() && retry > 0) {
			if (!f.mkdirs()) {
				retry--;
			}
		}

		// Counts files and subdirectories alike against _maxNumFiles.
		int i = f.list().length;

		if (i >= _maxNumFiles) {
			path = getNewDirectory(f);
			File lastDir = new File(path);
			int lastDirCount = lastDir.list().length;
		}

		if (!path.endsWith("/"))
			path = path + "/";

		return path;
	}// end method

	/**
	 * Gets new directory for the day given the current full path
	 */
	protected String getNewDirectory(File f) {
		String ret = "";
		// find number of siblings
		BfFileFilter ff = new BfFileFilter(); 
		ff.setNameFilter(f.getName());
		// The prefix match counts the day directory itself plus its "-n" siblings; e.g. "05",
		// "05-0", "05-1" give 3.
		int numSibling = f.getParentFile().listFiles(ff).length;
		
		// get the next one
		String post = String.valueOf(numSibling - 1);
		ret = f.toString() + "-" + post;
		File newDir = new File(ret);

		log.debug("newDir = " + newDir);
		// Only the base directory exists, so the first overflow directory "-0" is made.
		if (numSibling == 1) {
			newDir.mkdirs();
		} else { // make sure we actually need a new directory
			String last = String.valueOf(numSibling - 2);
			String lastDirStr = f.toString() + "-" + last;

			File lastDir = new File(lastDirStr);
			if (lastDir.list().length >= _maxNumFiles) {
				// if so, make the new directory
				newDir.mkdirs();
			} else {
				// need to return the path to the last directory
				ret = lastDirStr;
			}
		}
		// Backslashes from File.toString are turned into "/" so the caller's trailing-slash check
		// holds on every platform.
		return ret.replaceAll("\\\\", "/"); // return directory name with
		// backward slashes '\' replaced by regular slashes '/'
	}// end method

	/**
	 * Gets temporary save path
	 */
	protected String getTmpSavePath() {
		return _tmpDir;
	}

}// end BfFileSaveStrategy
