/*
 * Stores and loads ebMS 3 message bundles: one row in the bundle table, plus the user and signal
 * message rows written by the user and signal DAOs on the same connection, plus the message
 * content file kept by MxsFileManager. Insert saves the content file first, then writes the rows
 * and commits, and deletes the file if the database work fails. Delete commits the row removals
 * before removing the message and payload files, while update overwrites the file before
 * committing. The public methods each open their own DBAgent transaction and close it in finally,
 * while the Connection overload of findObject works inside a caller's transaction.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * DAO for the bundle table; the child user and signal rows are handled by their own DAOs, which
 * are always given this class's connection so that all rows share one transaction.
 */
public class Eb3MessageBundleOracleDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(Eb3MessageBundleOracleDAO.class);

	/**
	 * The statements below are built from this name once, at class initialization, so reassigning
	 * it later changes only the generic single-field update, not these statements.
	 */
	private static String _tableName = "bf_mxs_eb30_message_bundle";
	
	/**
	 * Binds obid, then created_by; no other column is set by this statement.
	 */
	public static String _INSERT_MESSAGE_BUNDLE_STATEMENT =
		new StringBuffer().append("INSERT INTO ").append(_tableName).append(" (obid, created_by )").append(" VALUES (?, ?)").toString();

	/**
	 * Has no WHERE clause; the finders append one condition per QueryCondition entry.
	 */
	public static String _FIND_MESSAGE_BUNDLE_STATEMENT =
		new StringBuffer().append("SELECT obid, created_by, created_on, modified_by, modified_on ")
						  .append(" FROM ").append(_tableName).toString();
	
	/**
	 * modified_on comes from the database clock, not from the object; binds modified_by, then
	 * obid.
	 */
	public static String _UPDATE_MESSAGE_BUNDLE_STATEMENT =  
		new StringBuffer().append("UPDATE ").append(_tableName).append(" SET modified_by=?, modified_on = SYSTIMESTAMP")
						  .append(" WHERE obid=?").toString();
	
	public static String _DELETE_MESSAGE_BUNDLE_STATEMENT =  
		new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
	
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        // Any other MxsObject is rejected with code 1005 before a connection is opened.
        if (! (obj instanceof Eb3Message)) {
        	throw new MxsDAOException(1005);
        }
        
        Eb3Message msg = (Eb3Message) obj;
        DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			try {
				// The bundle row and the child rows are removed on one connection, so a failure in
				// any of them rolls back all of them.
				ps = conn.prepareStatement(_DELETE_MESSAGE_BUNDLE_STATEMENT);
				ps.setString(1, msg.getObid());
				ps.executeUpdate();
			}
			finally {
				if (ps != null) {
					try { ps.close(); } catch (SQLException e) {}
				}
			}
			
			// DAO to delete User Message
			if (msg.getUserMessage() != null) {
				Eb3UserMessageOracleDAO userDAO = new Eb3UserMessageOracleDAO();
				userDAO.deleteObject(msg, conn);
			}
			// DAO to delete Signal Message
			if (msg.getSignalMessageCnt() > 0) {
				Eb3SignalMessageOracleDAO signalDAO = new Eb3SignalMessageOracleDAO();
				signalDAO.deleteObject(msg, conn);
			}
			
	        // Files are removed only after the commit, so a rollback restores the rows with their
	        // message and payload files.
	        tx.commit();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			
			// delete ebXML Message file
			fm.delete(msg.getMessageFilePath());

			// delete payload file
			Iterator i = msg.getPayloadContainers().iterator();
			while (i.hasNext()) {
				PayloadContainer payload = (PayloadContainer) i.next();
				fm.delete(payload.getContentPath());
			}
		}
		catch(BfPersistenceException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1009, e);
        }
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		
		// The affected row count is not checked, so an obid with no row still returns true.
		return true;
	}

	
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        // bundle_obid 조건을 찾아서 일차적으로 msg_obid에 최초로 전송되어오는 User Message 정보를 담는다.
        
        DBAgent tx = new DBAgent();
        
        // Stays null when neither user nor signal rows exist for the bundle.
        Eb3Message vo = null;
		try {
	        Connection conn = tx.open();

	        String bundle_obid = null;
	        int nCond = qc.getSize();
	        // Only the obid condition is used, and if it appears twice the last one wins; for
	        // {obid=B1, status=X}, bundle_obid is B1 and status is ignored.
	        for (int n = 0; n < nCond; n++) {
	        	if (qc.getField(n).equalsIgnoreCase("obid")) {
	        		bundle_obid = (String) qc.getValue(n);
	        	}
	        }
	        if (bundle_obid == null) {
	        	// Returning here leaves the try, so the finally block closes the agent without a
	        	// commit or rollback.
	        	return null;
	        }
	        
	        QueryCondition qc2 = new QueryCondition();
	        // The child tables are searched by their bundle_obid column; the bundle row itself is
	        // not read by this method.
	        qc2.add("bundle_obid", bundle_obid);
	        
	        Eb3UserMessageOracleDAO userDAO = new Eb3UserMessageOracleDAO();
	        Eb3Message userMsg = (Eb3Message)userDAO.findObject(qc2, conn);

	        Eb3SignalMessageOracleDAO signalDAO = new Eb3SignalMessageOracleDAO();
	        ArrayList list = signalDAO.findObjects(qc2, conn);
	        
	        // A bundle is built only when at least one child row exists.
	        if (userMsg != null || list.size() > 0) {
	        	vo = new Eb3Message(1.1);
	        	vo.setObid(bundle_obid); // Eb3Message 의 obid는 msg_obid가 아니라
	        	                         // Message Header 정보(bundle_obid)로 대체함.
	        	
	        	Messaging messaging = new Messaging(MxsConstants.NS_EB3, vo.getSOAPNamespace());
	        	vo.setSOAPHeaderEntry(messaging);
	        	if (userMsg != null) {
	        		messaging.setUserMessage(userMsg.getUserMessage());
	        		vo.setBoundFor(userMsg.getBoundFor());
	        		vo.setStatus(userMsg.getStatus());
	        		vo.setMessageFilePath(userMsg.getMessageFilePath());
	        	}

	        	// Signals are added in list order, and each one overwrites bound-for, status and
	        	// file path; with a user message in status A and signals in status B then C, the
	        	// result has status C.
	        	for (int i = 0; i < list.size(); i++) {
	        		Eb3Message ebMsg = (Eb3Message) list.get(i);
	        		SignalMessage sigMsg = ebMsg.getSignalMessage();
	        		vo.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);

	        		vo.setBoundFor(ebMsg.getBoundFor());
	        		vo.setStatus(ebMsg.getStatus());
	        		vo.setMessageFilePath(ebMsg.getMessageFilePath());
	        	}
	        }
			tx.commit();
		}
        catch(BfPersistenceException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
		catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
        finally {
    		tx.close();
        }

		return vo;
	}
	
	
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    ArrayList list = new ArrayList();
        
	    try {
	        Connection conn = tx.open();

	        // 1. 기본 쿼리 스트링을 만든다.
	        String sql = _FIND_MESSAGE_BUNDLE_STATEMENT ;
			// Starts as WHERE and switches to AND after the first condition; fields obid and
			// created_by give "... WHERE obid = ? AND created_by = ?".
			String WHERE_OR_AND          = " WHERE ";
			
	        // 2. 조건 절 부분을 추가한다.
	        int nCond = qc.getSize();
	
		    if (nCond > 0) {
		    	for (int n = 0; n < nCond ; n++) {
		    		// Field names go into the SQL text as given; only the values are bound as
		    		// parameters.
		    		sql = new StringBuffer(sql).append(WHERE_OR_AND)
		    		                           .append(qc.getField(n))
		    		                           .append(" = ?").toString();
		            WHERE_OR_AND = " AND ";
		    	}
		    }
		    
	        // 3. Prepared Statement를 생성하고 커넥션을 할당한다.
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
		    	for (int n = 0; n < nCond; n++) {
		            Object value = qc.getValue(n);
		    		// Only String and Integer values are bound, at index n+1 to match the
		    		// placeholder order.
		    		if (value instanceof String)
		    			ps.setString(n+1, (String) value);
		    		else if (value instanceof Integer)
		    			ps.setInt(n+1, ((Integer) value).intValue());
		        }
			}
			rs = ps.executeQuery();

			while (rs.next()) {
			    // Only bundle columns are filled; no user, signal or file data is loaded here.
			    Eb3Message vo = new Eb3Message(1.1);

				vo.setObid(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
			    vo.setCreatedOn(rs.getTimestamp("created_on"));
			    vo.setModifiedBy(rs.getString("modified_by"));
			    vo.setModifiedOn(rs.getTimestamp("modified_on"));
							    
                list.add(vo);
			}
	        tx.commit();
		} 
        catch(BfPersistenceException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
        finally {
        	// The result set and statement are closed before the agent; close errors are only
        	// logged at debug level.
        	if (rs != null) {
        	    try{rs.close();} catch(SQLException ignor){_logger.debug("findObjects Close Error=" + ignor.getMessage());}
            }
            
        	if (ps != null) {
        	    try{ps.close();} catch(SQLException ignor){_logger.debug("findObjects Close Error=" + ignor.getMessage());}
            }
    		tx.close();
        }
        
        return list;
	}
	
	
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if (! (obj instanceof Eb3Message)) {
        	throw new MxsDAOException(1005);
        }
        
        Eb3Message msg = (Eb3Message) obj;
        // Without content there is no file to save, so the call fails with 1014 before any file or
        // row work.
        BfFile	msgFile = msg.getContent();
        if (msgFile == null) {
        	throw new MxsDAOException(1014); // 메시지 콘텐트가 비어있다!
        }

        /* Save Message to File System */
		MxsFileManager fm = MxsFileManager.getInstance();
		
		// A failing save throws 1012 before the transaction opens, so no rows are written and
		// there is no file to clean up.
		String msgFilePath = "";
        try {
        	// The save strategy decides where under the root directory the file goes; the returned
        	// path is set on msg before the inserts, so the child DAOs, which receive msg, can see
        	// it.
        	EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
       		msgFilePath = fm.save(msgFile, ebmsFss);
		}
        catch (BfFileException e) {
            throw new MxsDAOException(1012, e);
		}
        msg.setMessageFilePath(msgFilePath);
        
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
		try {
			Connection conn = tx.open();

			ps = conn.prepareStatement(_INSERT_MESSAGE_BUNDLE_STATEMENT);

			// The bundle row is written before the child rows.
			ps.setString(1, msg.getObid());
			ps.setString(2, msg.getCreatedBy());
		    ps.executeUpdate();
		    
			// DAO to save User Message
			if (msg.getUserMessage() != null) {
				Eb3UserMessageOracleDAO userDAO = new Eb3UserMessageOracleDAO();
		        userDAO.insertObject(msg, conn);
			}
			// DAO to save Signal Message
			if (msg.getSignalMessageCnt() > 0) {
				Eb3SignalMessageOracleDAO signalDAO = new Eb3SignalMessageOracleDAO();
		        signalDAO.insertObject(msg, conn);
			}
			
	        // 데이터베이스에 인서트한 후 성공적으로 파일시스템에 저장하면
	        // 트랜젝션을 커밋한다.
	        tx.commit();
		}
		catch(BfPersistenceException e) {
        	// Each failure path rolls back the rows and deletes the file already saved, so neither
        	// outlives a failed insert.
        	tx.rollback(e);
        	fm.delete(msgFilePath);
            throw new MxsDAOException(1006, e);
        }
		catch(MxsDAOException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw e;
		}
		catch(SQLException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignor) {_logger.debug("insertObject Close Error=" + ignor.getMessage());}
			}
			tx.close();
		}
		
		return true;
	}


	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

        if (! (obj instanceof Eb3Message)) {
        	throw new MxsDAOException(1005);
        }
        
        Eb3Message msg = (Eb3Message) obj;
        // Content is required here too, because it is written over the stored file.
        BfFile msgFile = msg.getContent();
        if (msgFile == null) {
        	throw new MxsDAOException(1014); // 메시지 콘텐트가 비어있다!
        }
		
        DBAgent tx = new DBAgent();
		PreparedStatement ps = null;        
        try {			
			Connection conn = tx.open();
			
			// The bundle row is updated first, then the children, on one connection.
			ps = conn.prepareStatement(_UPDATE_MESSAGE_BUNDLE_STATEMENT);

			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, msg.getObid());								
			
		    ps.executeUpdate();
		    
			// DAO to update User Message
			if (msg.getUserMessage() != null) {
				Eb3UserMessageOracleDAO userDAO = new Eb3UserMessageOracleDAO();
		        userDAO.updateObject(msg, conn);
			}
			// DAO to update Signal Message
			if (msg.getSignalMessageCnt() > 0) {
				Eb3SignalMessageOracleDAO signalDAO = new Eb3SignalMessageOracleDAO();
		        signalDAO.updateObject(msg, conn);
			}
			
		    // Overwrite the stored message file with the current content
		    String orgPath = msg.getMessageFilePath();

			MxsFileManager fm = MxsFileManager.getInstance();

			fm.update(orgPath, msgFile);

	        tx.commit();
		}
		catch(BfFileException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch(BfPersistenceException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignor) {_logger.debug("updateObject Close Error=" + ignor.getMessage());}
			}
			tx.close();
		}
		
		return true;
	}


	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(String, String, Object)
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the superclass's single-field update, scoped to this table.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Runs on the caller's connection and neither commits, rolls back nor closes it; the WHERE
	 * clause is built as in findObjects, and null is returned when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn)
		throws MxsDAOException {
		
        Eb3Message vo = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
		
		try {
			// 1. 기본 쿼리 스트링을 만든다.
	        String sql = _FIND_MESSAGE_BUNDLE_STATEMENT ;
			String WHERE_OR_AND          = " WHERE ";
			
	        // 2. 조건 절 부분을 추가한다.
	        int nCond = qc.getSize();
	
		    if (nCond > 0) {
		    	for (int n = 0; n < nCond ; n++) {
		    		sql = new StringBuffer(sql).append(WHERE_OR_AND)
		    		                           .append(qc.getField(n))
		    		                           .append(" = ?").toString();
		            WHERE_OR_AND = " AND ";
		    	}
		    }

	        // 3. Prepared Statement를 생성한다.
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
		    	for (int n = 0; n < nCond; n++) {
		            Object value = qc.getValue(n);
		    		if (value instanceof String)
		    			ps.setString(n+1, (String) value);
		    		else if (value instanceof Integer)
		    			ps.setInt(n+1, ((Integer) value).intValue());
		        }
			}
		
			rs = ps.executeQuery();
		        
			// Only the first matching row is read; further rows are ignored.
			if (rs.next()) {
			    vo = new Eb3Message(1.1);

				vo.setObid(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
			    vo.setCreatedOn(rs.getTimestamp("created_on"));
			    vo.setModifiedBy(rs.getString("modified_by"));
			    vo.setModifiedOn(rs.getTimestamp("modified_on"));
			}
		} catch(SQLException e) {
			// The caller owns the transaction, so only the exception is converted here (code
			// 1010).
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
        	    try { rs.close(); } catch (SQLException ignor) {_logger.debug("findObject Close Error=" + ignor.getMessage());}
            }
            
			if (ps != null) {
        	    try { ps.close(); } catch (SQLException ignor) {_logger.debug("findObject Close Error=" + ignor.getMessage());}
            }
		}

		return vo;
	}
}
