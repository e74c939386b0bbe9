/*
 * Stores ebMS 3.0 message bundles as rows in one MySQL table keyed by obid, and runs the
 * user-message and signal-message DAOs on the same connection so a bundle and its parts are
 * written, changed or removed in one DBAgent transaction. Message content lives in files handled
 * by MxsFileManager: insert saves the file before any SQL and deletes it again if the transaction
 * fails, and delete removes the files only after commit. findObject(QueryCondition) does not read
 * the bundle table; it rebuilds an Eb3Message from the user and signal rows that share a
 * bundle_obid. Each public method opens its own DBAgent, commits, rolls back on a caught failure
 * and closes in finally, while the Connection overload works inside a caller's transaction.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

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

public class Eb3MessageBundleMysqlDAO extends MxsDAO {
	private static final Logger logger = Logger.getLogger(Eb3MessageBundleMysqlDAO.class);

    /**
     * Shared by all four statements below and passed to the superclass by the single-field update.
     */
    private static String _tableName = "bf_mxs_eb30_message_bundle"; 

	/**
	 * Binds obid first, then created_by; the other audit columns are left to the table.
	 */
	public static String _INSERT_MESSAGE_BUNDLE_STATEMENT =
			new StringBuffer()
			.append("INSERT INTO ").append(_tableName)
			.append(" (obid, created_by )")
			.append(" VALUES (?, ?)")
			.toString();

	/**
	 * Has no WHERE clause; the finders append " WHERE field = ?" for the first condition and " AND
	 * field = ?" for each later one.
	 */
	public static String _FIND_MESSAGE_BUNDLE_STATEMENT =
			new StringBuffer()
			.append("SELECT obid, created_by, created_on, modified_by, modified_on ")
			.append(" FROM ").append(_tableName)
			.toString();

	/**
	 * modified_on comes from the database clock, not from the message; only modified_by and obid
	 * are bound, in that order.
	 */
	public static String _UPDATE_MESSAGE_BUNDLE_STATEMENT =
			new StringBuffer()
			.append("UPDATE ").append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP")
			.append(" WHERE obid=?")
			.toString();

	/**
	 * Removes only the bundle row; the user and signal rows are removed by their own DAOs in
	 * deleteObject.
	 */
	public static String _DELETE_MESSAGE_BUNDLE_STATEMENT =
			new StringBuffer()
			.append("DELETE FROM ").append(_tableName)
			.append(" WHERE obid=?")
			.toString();

    public Eb3MessageBundleMysqlDAO() {
    }


    /**
     * Rejects anything but an Eb3Message with 1005, deletes the bundle row and then the child rows
     * on the same connection, commits, and only then removes the message and payload files.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    	if (!(obj instanceof Eb3Message)) {
    		throw new MxsDAOException(1005);
    	}
    	
    	Eb3Message msg = (Eb3Message)obj;

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_DELETE_MESSAGE_BUNDLE_STATEMENT);
            ps.setString(1, msg.getObid());
            ps.executeUpdate();
            
            // User rows are deleted only when the in-memory message carries a user message, so
            // rows for parts the object lacks are not touched here.
            if (msg.getUserMessage() != null) {
                Eb3UserMessageMysqlDAO userDAO = new Eb3UserMessageMysqlDAO();
                userDAO.deleteObject(msg, conn);
    		}
            
            if (msg.getSignalMessageCnt() > 0) {
                Eb3SignalMessageMysqlDAO signalDAO = new Eb3SignalMessageMysqlDAO();
                signalDAO.deleteObject(msg, conn);
    		}
            
            // Commit comes before the file deletes so a rolled-back delete still has its files on
            // disk.
            tx.commit();
            
    		//message content file delete, after the commit.
        	MxsFileManager fm = MxsFileManager.getInstance();
        	fm.delete(msg.getMessageFilePath());
        	
        	//Payload file delete
        	Iterator i = msg.getPayloadContainers().iterator();
        	while (i.hasNext()) {
        		PayloadContainer payload = (PayloadContainer)i.next();
            	fm.delete(payload.getContentPath());
        	}
        }
        catch (BfPersistenceException e) {
            // Persistence failures map to 1009 and SQL failures to 1010; both roll back before the
            // finally block closes the agent.
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        }
        catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            tx.close();
        }

        return true;
    }

    /**
     * Only an "obid" condition (case-insensitive) is used and every other field is ignored; if
     * several are given, the last one wins, and with none the method returns null.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        Eb3Message vo = null;
        try {
            Connection conn = tx.open();
            String bundle_obid = null;
            int nCond = qc.getSize();
            for (int n = 0; n < nCond; ++n) {
            	if (qc.getField(n).equalsIgnoreCase("obid")) {
            		bundle_obid = (String)qc.getValue(n);
            	}
            }
            if (bundle_obid == null) return null;
            
            // The child tables are matched on bundle_obid, so the bundle table itself is never
            // queried here.
            QueryCondition qc2 = new QueryCondition();
            qc2.add("bundle_obid", bundle_obid);
            
            Eb3UserMessageMysqlDAO userDAO = new Eb3UserMessageMysqlDAO();
            Eb3Message userMsg = (Eb3Message) userDAO.findObject(qc2, conn);
    		
            Eb3SignalMessageMysqlDAO signalDAO = new Eb3SignalMessageMysqlDAO();
            ArrayList list = signalDAO.findObjects(qc2, conn);
    		
    		// Returns null when no user or signal rows exist, even if a bundle row with that obid
    		// is present.
    		if (userMsg != null || list.size() > 0) {
    		    vo = new Eb3Message(1.1); //Soap Version 1.1x
    		    vo.setObid(bundle_obid);

    		    // The Messaging header is built with the namespace of the 1.1 envelope just
    		    // created, so it must come after the Eb3Message constructor.
    		    Messaging messaging = new Messaging(MxsConstants.NS_EB3, vo.getSOAPNamespace());
    		    vo.setSOAPHeaderEntry(messaging);
    		    
    		    if (userMsg != null) {
    			    messaging.setUserMessage(userMsg.getUserMessage());
    			    vo.setBoundFor(userMsg.getBoundFor());
    			    vo.setStatus(userMsg.getStatus());
    			    vo.setMessageFilePath(userMsg.getMessageFilePath());
    		    }
    		    
        		// Each signal overwrites boundFor, status and file path, so the last signal in the
        		// list wins: a user message with status U and signals A then B yields status B.
        		for(int i = 0; i < list.size(); i++) {
        		    Eb3Message ebMsg = (Eb3Message) list.get(i);
                    SignalMessage sigMsg = ebMsg.getSignalMessage();
                    vo.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
                    vo.setBoundFor(ebMsg.getBoundFor());
        		    vo.setStatus(ebMsg.getStatus());
        		    vo.setMessageFilePath(ebMsg.getMessageFilePath());
        		}
    		}

            // Only reads happened, but commit still ends the transaction before the agent closes.
            tx.commit();
        }
        catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch (MxsDAOException e) {
            // MxsDAOException from the child DAOs is rethrown unchanged after rollback, keeping
            // its code.
            tx.rollback(e);
            throw e;
        }
        finally {
            tx.close();
        }
        return vo;
    }

    /**
     * Builds the WHERE clause from the conditions in order; two conditions a and b give "... FROM
     * bf_mxs_eb30_message_bundle WHERE a = ? AND b = ?", and no conditions return every row.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n = 0; n < nCond; ++n) {
                    sql = new StringBuffer()
                            .append(sql)
                            .append(WHERE_OR_AND)
                            .append(qc.getField(n))
                            .append(" = ?")
                            .toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if(nCond > 0) {
                for(int n = 0; n < nCond; ++n) {
                    // Only String and Integer values are bound by this loop; parameter n+1 matches
                    // the n-th placeholder appended above.
                    Object value = qc.getValue(n);
                    if(value instanceof String) {
                	    ps.setString(n + 1, (String) value);
                    }
                    else if(value instanceof Integer) {
                        ps.setInt(n + 1, (Integer) value);
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
            while(rs.next()) {
                // Fills only the bundle's audit columns; no user or signal parts are loaded,
                // unlike findObject(QueryCondition).
                Eb3Message vo = new Eb3Message(1.1); //Soap Version 1.1x
                vo.setObid(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
            	
                list.add(vo);
            }

            tx.commit();
        }
        catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            tx.close();
        }

        return list;
    }

    /**
     * Needs message content (1014 otherwise); the file is saved before any database work, and a
     * save failure gives 1012 without opening a connection.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
       	if (!(obj instanceof Eb3Message)) {
    		throw new MxsDAOException(1005);
    	}

       	Eb3Message msg = (Eb3Message)obj;
       	
       	//message file
   		BfFile msgFile = msg.getContent();
    	if (msgFile == null) throw new MxsDAOException(1014);

    	//file save start
    	MxsFileManager fm = MxsFileManager.getInstance();
    	String msgFilePath = "";
    	try {
    		// The save strategy is built from the manager's root directory and file count, and
    		// fm.save returns the path that is then kept on the message.
    		EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());

    		msgFilePath = fm.save(msgFile, ebmsFss);
    	} catch (BfFileException e) {
            throw new MxsDAOException(1012, e);
    	}
    	//file save end
    	msg.setMessageFilePath(msgFilePath);

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            ps = conn.prepareStatement(_INSERT_MESSAGE_BUNDLE_STATEMENT);
            ps.setString(1, msg.getObid());
            ps.setString(2, msg.getCreatedBy());
            ps.executeUpdate();
            
            if (msg.getUserMessage() != null) {
                Eb3UserMessageMysqlDAO userDAO = new Eb3UserMessageMysqlDAO();
            	userDAO.insertObject(msg, conn);
    		}
            
            if (msg.getSignalMessageCnt() > 0) {
                Eb3SignalMessageMysqlDAO signalDAO = new Eb3SignalMessageMysqlDAO();
                signalDAO.insertObject(msg, conn);
    		}
            
            tx.commit();
        }
        catch (BfPersistenceException e) {
            // On every failure path the saved file is deleted after rollback so no file remains
            // for rows that were never committed.
            tx.rollback(e);
        	//file delete
        	fm.delete(msgFilePath);
            throw new MxsDAOException(1006, e);
        }
        catch (MxsDAOException e) {
            // Errors raised by the child DAOs keep their own code; SQL errors become 1010 and
            // persistence errors 1006.
            tx.rollback(e);
        	//file delete
        	fm.delete(msgFilePath);
            throw e;
        }
        catch (SQLException e) {
            tx.rollback(e);
        	//file delete
        	fm.delete(msgFilePath);
            throw new MxsDAOException(1010, e);
        }
        finally {
            tx.close();
        }
        return true;
    }

    /**
     * Needs content (1014 otherwise); sets modified_by and the database timestamp on the bundle
     * row, updates the child rows, then overwrites the file at the message's stored path, all
     * before one commit.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
       	if (!(obj instanceof Eb3Message)) {
    		throw new MxsDAOException(1005);
    	}

       	Eb3Message msg = (Eb3Message)obj;

       	//message file
   		BfFile msgFile = msg.getContent();
    	if (msgFile == null) throw new MxsDAOException(1014);
    	
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_MESSAGE_BUNDLE_STATEMENT);
            ps.setString(1, msg.getModifiedBy());
            ps.setString(2, msg.getObid());
            ps.executeUpdate();

            if (msg.getUserMessage() != null) {
                Eb3UserMessageMysqlDAO userDAO = new Eb3UserMessageMysqlDAO();
            	userDAO.updateObject(msg, conn);
    		}
            
            if (msg.getSignalMessageCnt() > 0) {
                Eb3SignalMessageMysqlDAO signalDAO = new Eb3SignalMessageMysqlDAO();
                signalDAO.updateObject(msg, conn);
    		}
            

    		// The file is rewritten after all SQL and before commit, so a BfFileException here
    		// still rolls the row changes back and maps to 1008.
    		String orgPath = msg.getMessageFilePath();
    		MxsFileManager fm = MxsFileManager.getInstance();
    		fm.update(orgPath, msgFile);

            tx.commit();
        }
        catch (BfFileException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            tx.close();
        }

        return true;
    }

    /**
     * Single-column update on this table, delegated to the superclass with _tableName.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }
    
	/**
	 * Runs inside the caller's transaction: it neither commits nor closes conn, only its own
	 * statement and result set, and returns null when nothing matches.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		Eb3Message vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					sql = new StringBuffer()
							.append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
			// Only the first matching row is read; any further rows are ignored.
			if(rs.next()) {
			    vo = new Eb3Message(1.1); //Soap Version 1.1x
			    vo.setObid(rs.getString("obid"));
			    vo.setCreatedBy(rs.getString("created_by"));
			    vo.setCreatedOn(rs.getTimestamp("created_on"));
			    vo.setModifiedBy(rs.getString("modified_by"));
			    vo.setModifiedOn(rs.getTimestamp("modified_on"));
			}
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			// Close errors are logged at debug level and dropped so they cannot replace the result
			// or an exception already in flight.
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			}
			catch (SQLException ignor) {
                logger.debug(new StringBuffer().append("findObject Close Error=").append(ignor.getMessage()).toString());
			}
		}
		return vo;
	}

}
