/*
 * Stores ebMS message content on the file system. insertObject saves the message's BfFile through
 * MxsFileManager, using an EbmsFileSaveStrategy built from the manager's root directory and file
 * count, then writes the returned path back onto the message. updateObject repeats that save.
 * findObject returns a new empty EbMessageVO whatever the condition holds.
 */
package kr.co.zalsatix.mxs.ebms.dao.client;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.client.DefaultClientDAO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class MessageClientDAO extends DefaultClientDAO {

	private static final Logger _logger = Logger.getLogger(MessageClientDAO.class);

    public boolean insertObject(MxsObject object) throws MxsDAOException  {
        
        // Input that is not an EbMessageVO fails with code 1005 before anything is logged or
        // saved.
        if (!(object instanceof EbMessageVO)) {
            throw new MxsDAOException(1005);
        }
        
        _logger.debug("==> MessageClientDAO.insert");

        EbMessageVO msg = (EbMessageVO)object;

        // File을 파일 시스템에 저장함.
        BfFile msgFile = msg.getContent();
        String msgFilePath = "";
        // Content is required: a null file fails with 1014, and a save error is wrapped as 1012,
        // leaving the message path unchanged.
        if (msgFile == null) {
            throw new MxsDAOException(1014);
        } else {
            MxsFileManager fm = MxsFileManager.getInstance();
            try {
                EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(),fm.getNumFiles());
                msgFilePath = fm.save(msgFile, ebmsFss);
            } catch (BfFileException e) {
                throw new MxsDAOException(1012, e);
            }        
        }        
        msg.setMessageFilePath(msgFilePath);

        _logger.debug("<== MessageClientDAO.insert");
        
        return true;
    }
    
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException  {
		_logger.debug("==> MessageClientDAO.findObject");
		return new EbMessageVO();
    }    
    
	public boolean updateObject(MxsObject object) throws MxsDAOException  {
	    if (!(object instanceof EbMessageVO)) {
	        throw new MxsDAOException(1005);
	    }
	    
	    // Each update saves the content again and replaces the stored path with the one from the
	    // new save.
	    insertObject(object);
	    return true;
	}     

}
