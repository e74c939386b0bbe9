package kr.co.zalsatix.mxs.storage;

import java.io.File;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;
import kr.co.zalsatix.persistence.file.BfFileSaveStrategy;
import kr.co.zalsatix.util.ServerProperties;
import kr.co.zalsatix.util.UUIDFactory;

/**
 * This file manager maintains hybrid-format directory.
 * Root directory contains N number of sub-directories.
 * And each child directory contains a configured number of files.
 * 
 */
public class MxsFileManager {
    
    //------------------------------------------------
    //  STATIC MEMBERS
    //------------------------------------------------
    private static MxsFileManager _instance = null;

    private String _rootDir;
    private int    _nNumFiles;
    
    //------------------------------------------------
    //  CONSTRUCTOR(S)
    //------------------------------------------------
    public MxsFileManager() {
        ServerProperties sp = ServerProperties.getInstance();
        _rootDir = sp.getProperty("mxs.file.storage");
        // A missing or empty "mxs.file.storage" falls back to the default root; any other value is
        // used unchanged.
        if (_rootDir == null || _rootDir.length() == 0) {
            _rootDir = MxsConstants.DEFAULT_FILE_STORAGE_ROOT;
        }
        
        String sNumFiles = sp.getProperty("mxs.files.per.directory");
        if (sNumFiles == null || sNumFiles.length() == 0) {
            _nNumFiles = MxsConstants.DEFAULT_NUM_FILES_PER_DIRECTORY;
        } else {
            // A value that is not an integer falls back to the default, but zero or a negative
            // number is kept as given.
            try {
                _nNumFiles = Integer.valueOf(sNumFiles).intValue();
            } catch (NumberFormatException nfe) {
                _nNumFiles = MxsConstants.DEFAULT_NUM_FILES_PER_DIRECTORY;
            }
        }
    }
    
    /**
     * Settings are read once, when the first caller creates the instance. After that they change
     * only through the setters below, and the change affects every caller.
     */
    public static MxsFileManager getInstance() {
    	if (_instance == null) {
			synchronized(MxsFileManager.class) {
				if (_instance == null) {
					_instance = new MxsFileManager();
				}
			}
		}
		return _instance;
    }
    
    //------------------------------------------------
    //  PUBLIC METHODS
    //------------------------------------------------

    /**
	 * Save byte array to a file.
	 * @param bFile File to be saved
	 * @param fss File Save Strategy for file path
	 * @return String path of saved file
	 * @throws BfFileException file system exception
	 */
	public String save(BfFile bFile, BfFileSaveStrategy fss) 
	throws BfFileException {
	    // The UUID is appended directly to the strategy path, so that path has to end with a
	    // separator or the UUID becomes part of the last directory's name.
	    String path = fss.getSavePath();
		StringBuffer buf = new StringBuffer();
		buf.append(path);
		buf.append(UUIDFactory.getInstance().newUUID().toString());
		String ret = buf.toString();
		try {
			bFile.writeTo(ret);
		} catch (BfFileException e) {
			//	Qustion : Is BfFileException thrown when saving error happens?
			File f = new File(ret);
			// A partly written file is removed before rethrowing, so a failed save leaves nothing
			// behind under the generated name.
			if (f.exists()) {
			    f.delete();
			}
			throw e;
		}
		
		return ret;
	}
	
	/**
	 * Save byte array to a file.
	 * @param bFile File to be saved
	 * @param path path to create UUID file name
	 * @return String path of saved file
	 * @throws BfFileException
	 */
	public String save(BfFile bFile, String path) 
	throws BfFileException {
		// The caller supplies the directory here, and it must also end with a separator.
		StringBuffer buf = new StringBuffer();
		buf.append(path);
		buf.append(UUIDFactory.getInstance().newUUID().toString());
		String ret = buf.toString();
		try {
			bFile.writeTo(ret);
		} catch (BfFileException e) {
			//	Qustion : Is BfFileException thrown when saving error happens?
			File f = new File(ret);
			if (f.exists()) {
			    f.delete();
			}
			throw e;
		}
		
		return ret;
	}
	
	/**
	 * Copy source file content to the target name file.
	 * Create new file with target name.
	 * @param bFile File to be copied
	 * @param targetName target file name. path include
	 * @return String target file name with full path
	 * @throws BfFileException
	 */
	public String copy(BfFile bFile, String targetName) 
	throws BfFileException {
		try {
			bFile.writeTo(targetName);
		} catch (BfFileException e) {
			//	Qustion : Is BfFileException thrown when saving error happens?
			File f = new File(targetName);
			// On a failed write any file at the target is deleted, including one that existed
			// before the copy.
			if (f.exists()) {
			    f.delete();
			}
			throw e;
		}
		return targetName;
	}
	
	/**
     * Gets BfFile object with full path of file
     * @param fName name of file with full path
     * @return BfFile object
     */
    public BfFile get(String fName) {
        return new BfFile(fName);
    }
    
    /**
     * Deletes file. 
     * @param fName
     * @return file deletion success or failure
     */
    public boolean delete(String fName) {
        return delete(new File(fName));
    }
    
    /**
     * Deletes file. 
     * @param f File to be deleted
     * @return file deletion success or failure
     */
    public boolean delete(File f) {
    	// False covers both a missing file and a failed deletion.
    	boolean ret = false;
    	if (f.exists()) {
			ret = f.delete();
    	}
		return ret;
    }
    
	/**
	 * Updates specified file with new file object.
	 * @param target name of file with full path
	 * @param bFile BfFile object contains all the contents with 
	 * new information
	 * @throws BfFileException file system exception
	 */
    public void update(String target, BfFile bFile)
    throws BfFileException {
    	File f = new File(target);
    	if (f.exists()) {
		    // The old file is removed before the new content is written, so a failed write leaves
		    // neither version in place.
		    f.delete();
			try {
				bFile.writeTo(target);
			} catch (BfFileException e) {
				//	Qustion : Is BfFileException thrown when saving error happens?
				if (f.exists()) {
				    f.delete();
				}
				throw e;
			}
    	} else {
    		// A missing target is reported as code 4001 and nothing is written.
    		throw new BfFileException(4001);
    	}
    }
    
    //------------------------------------------------
    //  GETTER/SETTER METHODS
    //------------------------------------------------
    public int getNumFiles() {
        return _nNumFiles;
    }
    
    public String getRootDir() {
        return _rootDir;
    }
    
    public void setNNumFiles(int numFiles) {
        _nNumFiles = numFiles;
    }
    
    public void set_rootDir(String rootDir) {
        _rootDir = rootDir;
    }

}
