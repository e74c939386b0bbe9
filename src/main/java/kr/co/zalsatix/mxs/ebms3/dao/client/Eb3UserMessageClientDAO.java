/*
 * Client-side access for an Eb3Message holding a user message. A lookup gives back a new empty
 * message. An insert stores the message's content file with the shared MxsFileManager and writes
 * the resulting path onto the message. The type check, then the content check, then the save, run
 * before the path is set, so the message changes only after the file is written.
 */
package kr.co.zalsatix.mxs.ebms3.dao.client;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.client.DefaultClientDAO;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class Eb3UserMessageClientDAO extends DefaultClientDAO {

	/**
	 * Logger 
	 */
	private static final Logger _logger = Logger.getLogger(Eb3UserMessageClientDAO.class);

	public Eb3UserMessageClientDAO() {
		// Nothing
	}

	/**
	 * Returns a new, empty Eb3Message.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> Eb3UserMessageClientDAO.findObject");
		// The query condition plays no part, and a new message is created on each call.
		return new Eb3Message(1.1);
	}

	/**
	 * Saves the message file and records its path in the Eb3Message.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		_logger.debug("==> Eb3UserMessageClientDAO.insert");
		
		// Check obj
		if(!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}
		
		Eb3Message msg = (Eb3Message)obj;
		// Save message bundle file
		BfFile msgFile = msg.getContent();
		if(msgFile == null) {
			// A missing content file stops the insert before any storage work begins.
			throw new MxsDAOException(1014);
		}

		MxsFileManager fm = MxsFileManager.getInstance();
				
		String msgFilePath = "";
		try {
			// The strategy takes the manager's current root directory and file count afresh for
			// each insert.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(),fm.getNumFiles());			
		    msgFilePath = fm.save(msgFile, ebmsFss);			
		} catch(BfFileException e) {
			// A failed save surfaces as a DAO exception carrying the cause, and the file path
			// stays as it was.
			throw new MxsDAOException(1012, e);
		}
		msg.setMessageFilePath(msgFilePath);
		_logger.debug("<== Eb3UserMessageClientDAO.insert");
		return true;
	}

}
