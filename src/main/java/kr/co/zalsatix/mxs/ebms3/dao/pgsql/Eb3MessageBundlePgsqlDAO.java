/*
 * Stores ebMS 3 message bundles as one row in the bundle table, plus a message file on disk kept
 * through MxsFileManager. The user-message and signal-message parts are handed to
 * Eb3UserMessagePgsqlDAO and Eb3SignalMessagePgsqlDAO together with this DAO's open connection.
 * Insert, update and delete each open a DBAgent, write the bundle row before the child parts, and
 * commit once at the end. On failure they roll back and wrap the cause in an MxsDAOException
 * carrying a numeric code. findObject(qc) rebuilds a full message from its child rows, while
 * findObjects and findObject(qc, conn) read only the bundle row's own columns.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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

public class Eb3MessageBundlePgsqlDAO extends MxsDAO {
    
	/**
	 * Shared by all four SQL statements and passed to the superclass for single-field updates, so
	 * renaming the table only needs this one value.
	 */
	private static String 	_tableName = "bf_mxs_eb30_message_bundle";

    // SQL statements
    public static String _INSERT_MESSAGE_BUNDLE_STATEMENT
            = new StringBuffer()
                    .append("INSERT INTO ")
                    .append(_tableName)
                    .append(" (obid, created_by )")
                    .append(" VALUES (?, ?)")
                    .toString();

    /**
     * Has no WHERE clause of its own; findObjects and findObject(qc, conn) append one "field = ?"
     * term for each query condition.
     */
    public static String _FIND_MESSAGE_BUNDLE_STATEMENT
            = new StringBuffer()
                    .append("SELECT obid, created_by, created_on, modified_by, modified_on ")
                    .append(" FROM ")
                    .append(_tableName)
                    .toString();
    
    /**
     * Only modified_by and obid are bound; modified_on comes from the database clock through
     * CURRENT_TIMESTAMP, not from the message object.
     */
    public static String _UPDATE_MESSAGE_BUNDLE_STATEMENT
            = new StringBuffer()
                    .append("UPDATE ")
                    .append(_tableName)
                    .append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP")
                    .append(" WHERE obid=?")
                    .toString();

    public static String _DELETE_MESSAGE_BUNDLE_STATEMENT
            = new StringBuffer()
                    .append("DELETE FROM ")
                    .append(_tableName)
                    .append(" WHERE obid=?")
                    .toString();
    
    // -------------------------------------------------------------------------
    // MxsDAO method implementation
    // -------------------------------------------------------------------------
    @Override
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        
        // Any object that is not an Eb3Message is rejected with code 1005 before a connection is
        // opened.
        if ( !(obj instanceof Eb3Message)  )
            throw new MxsDAOException(1005);

        Eb3Message msg = (Eb3Message)obj;

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            // The bundle row is removed first, and the child rows follow on the same connection,
            // so a single commit or rollback covers them all.
            ps = conn.prepareStatement(_DELETE_MESSAGE_BUNDLE_STATEMENT);
            ps.setString(1, msg.getObid());
            
            ps.executeUpdate();


            // Delete UserMessage object
            if ( msg.getUserMessage() != null ) {
                // The child DAO is given this transaction's connection instead of opening its own
                // DBAgent.
                Eb3UserMessagePgsqlDAO userDAO = new Eb3UserMessagePgsqlDAO();
                userDAO.deleteObject(msg, conn);
            }

            // Delete SignalMessage object
            if ( msg.getSignalMessageCnt() > 0 ) {
                Eb3SignalMessagePgsqlDAO signalDAO = new Eb3SignalMessagePgsqlDAO();
                signalDAO.deleteObject(msg, conn);
            }

            // Commit tx
            tx.commit();

            // Delete message file and payload files
            MxsFileManager fm = MxsFileManager.getInstance();
            // Files are deleted after the commit; if the commit fails, the rows are rolled back
            // and keep their files.
            fm.delete(msg.getMessageFilePath());
            // Payload files are removed one by one after the message file, using each container's
            // content path.
            Iterator i = msg.getPayloadContainers().iterator();
            while ( i.hasNext() ) {
                PayloadContainer payload = (PayloadContainer)i.next(); 
                fm.delete(payload.getContentPath());
            }
        } catch ( BfPersistenceException e) {
            // Persistence failures map to code 1009 and JDBC failures to 1010, each after a
            // rollback.
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            // Runs on every path, after a commit as well as after a rollback.
            tx.close();
        }
        return true;
    }

    @Override
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        Eb3Message vo = null;

        try {
            Connection conn = tx.open();
            String bundle_obid = null;
            
            int nCond = qc.getSize();
            // Only the condition named "obid" (in any letter case) is used, and other fields are
            // ignored. If obid appears more than once, the last value wins.
            for ( int n = 0 ; n < nCond ; n++ ) {
            	if ( qc.getField(n).equalsIgnoreCase("obid") ) {
            		bundle_obid = (String)qc.getValue(n);
            	}
            }
            
            // Returns inside the try block without committing; the finally block still closes the
            // agent.
            if ( bundle_obid == null )
            	return null;
            
            // Child rows are looked up by their bundle_obid column, which holds the bundle's obid.
            QueryCondition qc2 = new QueryCondition();
            qc2.add("bundle_obid", bundle_obid);
            
            // Find UserMessage object
            Eb3UserMessagePgsqlDAO userDAO = new Eb3UserMessagePgsqlDAO();
            Eb3Message userMsg = (Eb3Message)userDAO.findObject(qc2, conn);
            
            // Find SignalMessage object
            Eb3SignalMessagePgsqlDAO signalDAO = new Eb3SignalMessagePgsqlDAO();
            ArrayList list = signalDAO.findObjects(qc2, conn);
            
            // A message is built only when at least one child part exists, so a bundle row with no
            // children yields null. The bundle row's own audit columns are not read here.
            if ( userMsg != null || list.size() > 0 ) {
            	// Create SOAP-Header
            	vo = new Eb3Message(1.1);
            	vo.setObid(bundle_obid);
                // The Messaging header is attached to vo before it is filled, so the parts added
                // below go into the header that vo already holds.
                Messaging messaging = new Messaging(MxsConstants.NS_EB3, vo.getSOAPNamespace());

                vo.setSOAPHeaderEntry(messaging);
            	
            	if ( userMsg != null ) {
            		messaging.setUserMessage(userMsg.getUserMessage());
                    vo.setBoundFor(userMsg.getBoundFor());
                    vo.setStatus(userMsg.getStatus());
                    vo.setMessageFilePath(userMsg.getMessageFilePath());
            	}
            	
            	// Each signal row overwrites boundFor, status and message file path. For example,
            	// with a user message and two signals, all three values end up taken from the
            	// second signal.
            	for ( int i = 0 ; i < list.size() ; i++ ) {
            		Eb3Message ebMsg = (Eb3Message)list.get(i);
                    SignalMessage sigMsg = ebMsg.getSignalMessage();
                    
                    vo.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
                    vo.setBoundFor(ebMsg.getBoundFor());
                    vo.setStatus(ebMsg.getStatus());
                    vo.setMessageFilePath(ebMsg.getMessageFilePath());
            	}
            }
            
            tx.commit();
        } catch ( BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch ( MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }
        
        return vo;
    }

    @Override
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();

        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
            // Switches to " AND " after the first term, so two conditions obid and created_by
            // produce "... WHERE obid = ? AND created_by = ?".
            String WHERE_OR_AND = " WHERE ";

            // Formatting query string
            int nCond = qc.getSize();
            if ( nCond > 0 ) {
                for ( int n = 0 ; n < nCond ; n++ ) {
                    // Field names are copied into the SQL text as given, while values are bound as
                    // parameters below.
                    sql = new StringBuffer()
                            .append(sql)
                            .append(WHERE_OR_AND)
                            .append(qc.getField(n))
                            .append(" = ?")
                            .toString();
                    WHERE_OR_AND = " AND ";
                } // for
            }

            // Create PreparedStatement
            ps = conn.prepareStatement(sql);
            if ( nCond > 0 ) {
                for ( int n = 0 ; n < nCond ; n++ ) {
                    Object value = qc.getValue(n);
                    // Parameter index n+1 lines up with the nth "?" appended above; only String
                    // and Integer values are set.
                    if ( value instanceof String )
                        ps.setString(n+1, (String)value);
                    else if ( value instanceof Integer )
                        ps.setInt(n+1, (Integer)value);
                }
            }

            // Execute query
            ResultSet rs = ps.executeQuery();
            // Each row becomes an Eb3Message holding only the bundle's obid and audit columns;
            // user and signal parts are not loaded.
            while ( rs.next() ) {
                Eb3Message vo = new Eb3Message(1.1);

                vo.setObid(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                list.add(vo);
            }
            tx.commit();
        } catch ( BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch ( SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        
        return list;
    }

    @Override
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        
        if ( !(obj instanceof Eb3Message)  )
            throw new MxsDAOException(1005);

        Eb3Message msg = (Eb3Message)obj;
        // A message without content fails with code 1014 before anything is written.
        BfFile msgFile = msg.getContent();
        if ( msgFile == null) {
            throw new MxsDAOException(1014);
        }

        // Save message file
        MxsFileManager fm = MxsFileManager.getInstance();
        String msgFilePath= "";
        try {
            // The file is saved before the transaction starts, and its path is set on msg so the
            // child DAOs can see it.
            EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
            msgFilePath = fm.save(msgFile, ebmsFss);
        } catch ( BfFileException e) {
            // A file save failure maps to code 1012; no database work has begun at this point.
            throw new MxsDAOException(1012 , e);
        }
        msg.setMessageFilePath(msgFilePath);

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_INSERT_MESSAGE_BUNDLE_STATEMENT);
            ps.setString(1, msg.getObid());
            ps.setString(2, msg.getCreatedBy());
            
            ps.executeUpdate();

            // Insert UserMessage object
            if ( msg.getUserMessage() != null ) {
                Eb3UserMessagePgsqlDAO userDAO = new Eb3UserMessagePgsqlDAO();
                userDAO.insertObject(msg, conn);
            }

            // Insert SignalMessage object
            if ( msg.getSignalMessageCnt() > 0 ) {
                Eb3SignalMessagePgsqlDAO signalDAO = new Eb3SignalMessagePgsqlDAO();
                signalDAO.insertObject(msg, conn);
            }
            
            // Commit tx
            tx.commit();
        } catch ( BfPersistenceException e) {
            // For persistence and DAO failures the saved file is deleted after the rollback, so no
            // file is left without a row.
            tx.rollback(e);
            fm.delete(msgFilePath);
            throw new MxsDAOException(1006, e);
        } catch ( MxsDAOException e) {
            tx.rollback(e);
            fm.delete(msgFilePath);
            throw e;
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010 , e);
        } finally {
            tx.close();
        }
        return true;
    }

    @Override
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        // Applies the same type and content checks as insertObject, using codes 1005 and 1014.
        if ( !(obj instanceof Eb3Message)  )
            throw new MxsDAOException(1005);

        Eb3Message msg = (Eb3Message)obj;
        BfFile msgFile = msg.getContent();
        if ( msgFile == null) {
            throw new MxsDAOException(1014);
        }

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_MESSAGE_BUNDLE_STATEMENT);
            ps.setString(1, msg.getModifiedBy());
            ps.setString(2, msg.getObid());
            
            ps.executeUpdate();

            // Update UserMessage object
            if ( msg.getUserMessage() != null ) {
                Eb3UserMessagePgsqlDAO userDAO = new Eb3UserMessagePgsqlDAO();
                userDAO.updateObject(msg, conn);
            }

            // Update SignalMessage object
            if ( msg.getSignalMessageCnt() > 0 ) {
                Eb3SignalMessagePgsqlDAO signalDAO = new Eb3SignalMessagePgsqlDAO();
                signalDAO.updateObject(msg, conn);
            }
            
            // Update message file
            String orgPath = msg.getMessageFilePath();
            MxsFileManager fm = MxsFileManager.getInstance();
            fm.update(orgPath, msgFile);

            // Commit tx
            tx.commit();
        } catch ( BfFileException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008 , e);
        }
        catch ( BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008 , e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010 , e);
        } finally {
            tx.close();
        }
        return true;
    }

    @Override
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        // Single-column updates go through the shared superclass helper with this DAO's table
        // name.
        return super.updateObject(_tableName, obid, field, value);
    }

	/**
	 * Works on a connection owned by the caller and never commits, rolls back or closes it. It
	 * builds its query the same way as findObjects.
	 */
	@Override
	public MxsObject findObject(QueryCondition qc, Connection conn)
			throws MxsDAOException {
        Eb3Message vo = null;
		try {
	        PreparedStatement ps = null;
	        String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
	        String WHERE_OR_AND = " WHERE ";
	
	        // Formatting query string
	        int nCond = qc.getSize();
	        if ( nCond > 0 ) {
	            for ( int n = 0 ; n < nCond ; n++ ) {
	                sql = new StringBuffer()
	                        .append(sql)
	                        .append(WHERE_OR_AND)
	                        .append(qc.getField(n))
	                        .append(" = ?")
	                        .toString();
	                WHERE_OR_AND = " AND ";
	            } // for
	        }
	
	        // Create PreparedStatement
	        ps = conn.prepareStatement(sql);
	        if ( nCond > 0 ) {
	            for ( int n = 0 ; n < nCond ; n++ ) {
	                Object value = qc.getValue(n);
	                if ( value instanceof String )
	                    ps.setString(n+1, (String)value);
	                else if ( value instanceof Integer )
	                    ps.setInt(n+1, (Integer)value);
	            }
	        }
	
	        // Execute query
	        ResultSet rs = ps.executeQuery();
            // Only the first matching row is read, and null is returned when no row matches.
            if ( rs.next() ) {
                vo = new Eb3Message(1.1);

                vo.setObid(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

            }
			return vo;
        } catch ( SQLException e) {
            // Only JDBC failures are wrapped here, with code 1010; the caller decides what happens
            // to the transaction.
            throw new MxsDAOException(1010, e);
	    }
	}
}
