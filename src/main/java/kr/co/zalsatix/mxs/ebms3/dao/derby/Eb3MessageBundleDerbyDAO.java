/*
 * Stores ebMS3 message bundles in three places: a bundle row keyed by obid, user-message and
 * signal-message rows written by companion DAOs, and the message file kept by MxsFileManager. Each
 * public method opens its own DBAgent and passes the same Connection to the companion DAOs, so the
 * bundle row and its parts commit or roll back together. insertObject saves the file before any
 * row is written and deletes it again on persistence or DAO failure. findObject rebuilds a full
 * Eb3Message from its parts, while findObjects and the connection-taking overload read only the
 * bundle columns.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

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
 * ebMS3 메시지 저장 
 * table : bf_mxs_eb30_message_bundle
 */
public class Eb3MessageBundleDerbyDAO extends MxsDAO
{
	/**
	 * Used only in the connection-taking findObject, to log errors raised while closing its
	 * statement and result set.
	 */
	private static final Logger _logger = Logger.getLogger(Eb3MessageBundleDerbyDAO.class);
	/**
	 * Must stay declared above the statement strings: static fields are set in source order, and
	 * the strings below copy this name in when the class loads.
	 */
	private static String       _tableName = "bf_mxs_eb30_message_bundle";
	/*
	 * Data Access Methods
	 */	
    public static String _INSERT_MESSAGE_BUNDLE_STATEMENT =  
        "INSERT INTO "  + _tableName + 
        " (obid, created_by )" + 
        " VALUES (?, ?)";
    /**
     * Base query with no WHERE clause; the find methods append one clause per query condition.
     */
    public static String _FIND_MESSAGE_BUNDLE_STATEMENT   =
        "SELECT obid, created_by, created_on, modified_by, modified_on " + 
        " FROM " + _tableName;
    
    /**
     * modified_on comes from the database clock, so only modified_by and obid are bound.
     */
    public static String _UPDATE_MESSAGE_BUNDLE_STATEMENT = "UPDATE " + _tableName + 
        " SET modified_by=?, modified_on = CURRENT_TIMESTAMP" +  
        " WHERE obid=?";
    
    /**
     * Removes only the bundle row; user and signal rows are removed through the companion DAOs in
     * deleteObject.
     */
    public static String _DELETE_MESSAGE_BUNDLE_STATEMENT = "DELETE FROM " + _tableName + 
		" WHERE obid=?";        
    
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		// Wrong types are rejected with code 1005 before any connection is opened.
		if(!(obj instanceof Eb3Message))
		{
			throw new MxsDAOException(1005);
		}
		Eb3Message msg = (Eb3Message)obj;
		
	    DBAgent tx = new DBAgent();
	    try
	    {
	        Connection conn = tx.open();
	        
            PreparedStatement ps = null;
            
            // The bundle row is deleted first, then the part rows on the same connection, so
            // tx.commit or tx.rollback covers all of them.
            ps = conn.prepareStatement(_DELETE_MESSAGE_BUNDLE_STATEMENT);    //message bundle 정보 삭제
            ps.setString(1, msg.getObid());
            ps.executeUpdate();
            
            //Usermessage정보삭제  
			if(msg.getUserMessage() != null)
			{
				Eb3UserMessageDerbyDAO userDAO = new Eb3UserMessageDerbyDAO();
				// Passing conn makes the user-message delete part of this method's transaction
				// instead of opening a new one.
				userDAO.deleteObject(msg, conn);
			}		
			
			//SignalMessage정보 삭제
			if(msg.getSignalMessageCnt() > 0)
			{
				Eb3SignalMessageDerbyDAO signalDAO = new Eb3SignalMessageDerbyDAO();
				signalDAO.deleteObject(msg, conn);
			}
			
	        tx.commit();
			
			// 실제 파일 삭제
			MxsFileManager fm = MxsFileManager.getInstance();
			// Files are deleted after the commit; if the commit fails, the rows are rolled back
			// and keep their files.
			fm.delete(msg.getMessageFilePath());			
			
			// Each payload container's content file is also removed from storage, after the
			// message file.
			Iterator i = msg.getPayloadContainers().iterator();
			while(i.hasNext())
			{
				PayloadContainer payload = (PayloadContainer)i.next();
				fm.delete(payload.getContentPath());
			}
	   }
	   catch(BfPersistenceException e)
	   {
	       // Rollback undoes the bundle delete and any part deletes already run; persistence
	       // errors map to 1009 and SQL errors to 1010.
	       tx.rollback(e);
	       throw new MxsDAOException(1009, e);
	   }
	   catch(SQLException e)
	   {
	       tx.rollback(e);
	       throw new MxsDAOException(1010, e);
	   }
	   finally
	   {
	       tx.close();
	   }
	
		// True is returned whenever no exception occurs, even if no row matched obid, because the
		// update count is not checked.
		return true;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		Eb3Message vo = null;
		try
		{
			Connection conn = tx.open();
			String bundle_obid = null;
			// Only a condition named obid, in any letter case, is used; other conditions are
			// ignored, and if obid appears twice the last value wins.
			int nCond = qc.getSize();
			for(int n = 0; n < nCond; n++)
			{
				if(qc.getField(n).equalsIgnoreCase("obid"))
					bundle_obid = (String)qc.getValue(n);
			}
			// Without an obid no query runs; the return still passes through finally, so the agent
			// is closed.
			if(bundle_obid == null)
				return null;
			
			QueryCondition qc2 = new QueryCondition();
			// Part rows are looked up by their bundle_obid column, not by their own obid.
			qc2.add("bundle_obid", bundle_obid);
			// Usermessage 조회
			Eb3UserMessageDerbyDAO userDAO = new Eb3UserMessageDerbyDAO();
			Eb3Message userMsg = (Eb3Message)userDAO.findObject(qc2, conn);			
			
			// SignalMessage 조회
			Eb3SignalMessageDerbyDAO signalDAO = new Eb3SignalMessageDerbyDAO();
			ArrayList list = signalDAO.findObjects(qc2, conn);
		
			// Null is returned when neither a user message nor any signal row exists. The bundle
			// table itself is not read here, so a bundle row with no parts is not found.
			if(userMsg != null || list.size() > 0)
			{
				vo = new Eb3Message(1.1);
				vo.setObid(bundle_obid);
		        // The header is attached to vo before it is filled; the signal loop later reaches
		        // the same header through vo.getMessaging().
		        Messaging messaging = new Messaging(MxsConstants.NS_EB3, vo.getSOAPNamespace());
		        vo.setSOAPHeaderEntry(messaging);				
				if(userMsg != null)
				{
					messaging.setUserMessage(userMsg.getUserMessage());
					vo.setBoundFor(userMsg.getBoundFor());
					vo.setStatus(userMsg.getStatus());
					vo.setMessageFilePath(userMsg.getMessageFilePath());
				}
				
				// Each signal overwrites boundFor, status and file path. With one user message and
				// two signals, vo ends with the second signal's values.
				for(int i = 0; i < list.size(); i ++)
				{
					Eb3Message ebMsg = (Eb3Message)list.get(i);
					SignalMessage sigMsg = ebMsg.getSignalMessage();
					vo.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
					vo.setBoundFor(ebMsg.getBoundFor());
					vo.setStatus(ebMsg.getStatus());
					vo.setMessageFilePath(ebMsg.getMessageFilePath());	
				}
				
			}			
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
		    tx.rollback(e);
		    throw new MxsDAOException(1007, e);
		}
		catch(MxsDAOException e)
		{
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();	
		}

		return vo;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            // Each condition adds its field name to the SQL text with a placeholder. For example,
            // conditions obid and created_by give "... WHERE obid = ? AND created_by = ?".
            String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";                
			int nCond = qc.getSize();
			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
            ps = conn.prepareStatement(sql);
    		if(nCond > 0)
			{
				// Placeholders are bound in condition order, starting at 1; only String and
				// Integer values are bound by this loop.
				for(int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}             
            ResultSet rs = ps.executeQuery();
			// Every matching row becomes an Eb3Message holding only the bundle columns, with no
			// user or signal parts and no file path.
			while(rs.next())   
			{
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
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        // If no rows match, the list is empty, never null.
        return list;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		if(!(obj instanceof Eb3Message))
		{
			throw new MxsDAOException(1005);
		}
		Eb3Message msg = (Eb3Message)obj;
		// A message with no content file fails with 1014 before anything is written.
		BfFile msgFile = msg.getContent();
        if (msgFile == null) {
            throw new MxsDAOException(1014);
        }
  
      // Message 파일 저장.      
        MxsFileManager fm = MxsFileManager.getInstance();
        String msgFilePath = "";
        try
        {
	        EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
            msgFilePath = fm.save(msgFile, ebmsFss);   
        }
        catch(BfFileException e)
        {
            // A save failure happens before any row is written, so there is nothing to roll back.
            throw new MxsDAOException(1012, e);
        }
        // The bundle table has no path column, so findObject later reads the path back from the
        // user or signal rows.
        msg.setMessageFilePath(msgFilePath);
        
  // 2. bf_mxs_eb30_message_bundle에 메시지정보 저장                
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            // Only obid and created_by are given; the other columns read by the find queries are
            // left to the table's defaults.
            ps = conn.prepareStatement(_INSERT_MESSAGE_BUNDLE_STATEMENT);
            ps.setString(1, msg.getObid());
            ps.setString(2, msg.getCreatedBy());
            ps.executeUpdate();            
            // Usermessage 정보 저장
			if(msg.getUserMessage() != null)
			{
				Eb3UserMessageDerbyDAO userDAO = new Eb3UserMessageDerbyDAO();
				userDAO.insertObject(msg, conn);
			}
			
			// SignalMessage정보 저장
			if(msg.getSignalMessageCnt() > 0)
			{
				Eb3SignalMessageDerbyDAO signalDAO = new Eb3SignalMessageDerbyDAO();
				signalDAO.insertObject(msg, conn);		
			}
			
			tx.commit();                       
        }
        catch(BfPersistenceException e)
        {
            // On persistence failure the rows are rolled back and the file saved above is removed
            // as well.
            tx.rollback(e);
            fm.delete(msgFilePath);
            throw new MxsDAOException(1006, e);
        }
        catch(MxsDAOException e)
        {
            // A companion DAO failure also rolls back and removes the saved file, then rethrows
            // the original exception.
            tx.rollback(e);
            fm.delete(msgFilePath);
            throw e;
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);   
        }     
        finally
        {
            tx.close();
        }

		return true;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if(!(obj instanceof Eb3Message))
		{
			throw new MxsDAOException(1005);
		}
		
		Eb3Message msg = (Eb3Message)obj;
		
		// Content is required because the stored file is overwritten below.
		BfFile msgFile = msg.getContent();
		if(msgFile == null)
		{
			throw new MxsDAOException(1014);
		}       
		
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// Rows are updated first, then the file, and the commit comes last. A BfFileException
			// from the file update therefore rolls back the row changes.
			ps = conn.prepareStatement(_UPDATE_MESSAGE_BUNDLE_STATEMENT);
			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, msg.getObid());
			ps.executeUpdate();
			// Usermessage 정보 업데이트
			if(msg.getUserMessage() != null)
			{
				Eb3UserMessageDerbyDAO userDAO = new Eb3UserMessageDerbyDAO();
				userDAO.updateObject(msg, conn);
			}			
			// SignalMessage정보 업데이트
			if(msg.getSignalMessageCnt() > 0)
			{
				Eb3SignalMessageDerbyDAO signalDAO = new Eb3SignalMessageDerbyDAO();
				signalDAO.updateObject(msg, conn);		
			}
			// file수정
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.update(orgPath, msgFile);
          
			tx.commit();			
		}
		catch(BfFileException e)
		{
		    // File and persistence failures both map to 1008, and SQL errors to 1010.
		    tx.rollback(e);
		    throw new MxsDAOException(1008, e);
		}        
		catch(BfPersistenceException e)
		{
		    tx.rollback(e);
		    throw new MxsDAOException(1008, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}  
		
		return true;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		// Single-field updates are delegated to the base class, with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/*
	 * Logical Operations
	 */
    public MxsObject findObject(QueryCondition qc, Connection conn)
        throws MxsDAOException
    {
        // Runs on the caller's connection and neither commits nor closes it; only the statement
        // and result set it creates are closed here.
        Eb3Message vo = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";                
            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if(value instanceof Integer)
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }       
            rs = ps.executeQuery();
            // Only the first matching row is used; with no match, null is returned.
            if(rs.next())
            {
                vo = new Eb3Message(1.1);
				vo.setObid(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
                
            }
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            // Close errors are logged at debug level and swallowed, so they cannot replace the
            // result or an exception already being thrown.
            try
            {
                if (rs != null) rs.close();
                if (ps != null) ps.close();
            }
            catch (SQLException ignor)
            {_logger.debug("findObject Close Error=" + ignor.getMessage());}
        }

        return vo;
    }
	

}
