/*
 * Stores ebMS 3 message bundles in three places: a bundle row keyed by obid, user-message and
 * signal-message rows written by the companion Tibero DAOs over the same connection, and a message
 * file in file storage. Insert saves the file before the transaction opens and deletes it if the
 * transaction fails. Update overwrites the file inside the transaction, just before commit. Delete
 * removes files only after commit. findObject(QueryCondition) rebuilds an Eb3Message from the
 * child rows linked by bundle_obid, not from the bundle row, while findObject(qc, conn) and
 * findObjects read the bundle table directly.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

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

public class Eb3MessageBundleTiberoDAO extends MxsDAO {

	/**
	 * The class object is loaded lazily into eb3MessageBundleTiberoDAOClass. That field has no
	 * initializer, so it is still null when this initializer runs, and loadClass fills it in.
	 */
	private static final Logger _logger = Logger.getLogger((Eb3MessageBundleTiberoDAO.eb3MessageBundleTiberoDAOClass == null) ? (eb3MessageBundleTiberoDAOClass = loadClass("kr.co.zalsatix.mxs.ebms3.dao.tibero.Eb3MessageBundleTiberoDAO")) : Eb3MessageBundleTiberoDAO.eb3MessageBundleTiberoDAOClass);

	/**
	 * All four statements use this table, and it is also passed to the superclass for single-field
	 * updates.
	 */
	private static String _tableName = "bf_mxs_eb30_message_bundle";
	
	/**
	 * Only obid and created_by are bound; no other column gets a value from the message on insert.
	 */
	public static String _INSERT_MESSAGE_BUNDLE_STATEMENT = new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by )")
			.append(" VALUES (?, ?)")
			.toString();

	/**
	 * Has no WHERE clause; the finders append " WHERE field = ?" and then " AND field = ?" for
	 * each query condition.
	 */
	public static String _FIND_MESSAGE_BUNDLE_STATEMENT = new StringBuffer()
			.append("SELECT obid, created_by, created_on, modified_by, modified_on ")
			.append(" FROM ")
			.append(_tableName)
			.toString();

	/**
	 * modified_on comes from the database clock (SYSTIMESTAMP), not from the message, so only
	 * modified_by is bound.
	 */
	public static String _UPDATE_MESSAGE_BUNDLE_STATEMENT = new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append(" SET modified_by=?, modified_on = SYSTIMESTAMP")
			.append(" WHERE obid=?")
			.toString();

	public static String _DELETE_MESSAGE_BUNDLE_STATEMENT = new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();

	static Class eb3MessageBundleTiberoDAOClass;
    
    public Eb3MessageBundleTiberoDAO() {
        super();
    }

    /**
     * Rejects anything other than an Eb3Message with code 1005 and a message without content with
     * code 1014. A file save failure becomes code 1012 before any database work starts.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if( !(obj instanceof Eb3Message) ) throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;

		//대량 Binary Message로 인해 Transaction 전에 File을 저장
		
		BfFile msgFile = msg.getContent();
		if( msgFile == null ) throw new MxsDAOException(1014);
		
		MxsFileManager fm = MxsFileManager.getInstance();
		
		String msgFilePath = "";
		try {
            EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy( fm.getRootDir(),
                                                                     fm.getNumFiles() );
            msgFilePath = fm.save(msgFile, ebmsFss);
		}
		catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		
		// The saved path is set on the message before the child DAOs receive it.
		msg.setMessageFilePath(msgFilePath);
		
    	DBAgent tx = new DBAgent();
    	
		try {
            Connection 		   conn = tx.open();
            PreparedStatement   ps  = null;
            
			// The bundle row is written first, then the user and signal rows on the same
			// connection, so all of them commit or roll back together.
			ps = conn.prepareStatement( _INSERT_MESSAGE_BUNDLE_STATEMENT );
			ps.setString(1, msg.getObid());
			ps.setString(2, msg.getCreatedBy());
			
			ps.executeUpdate();
            
            //UserMessage 데이타 저장
            if( msg.getUserMessage() != null ) {
                Eb3UserMessageTiberoDAO userDAO = new Eb3UserMessageTiberoDAO();
                userDAO.insertObject(msg, conn);
            }

            //SignalMessage 데이타 저장
            if( msg.getSignalMessageCnt() > 0 ) {
                Eb3SignalMessageTiberoDAO signalDAO = new Eb3SignalMessageTiberoDAO();
                signalDAO.insertObject(msg, conn);
            }

			tx.commit();
 		}
		catch (BfPersistenceException e) {
			// Every failure path rolls back and then deletes the file saved earlier, so no file is
			// left without rows. An MxsDAOException from a child DAO is rethrown unchanged, while
			// the other two exception types are wrapped as 1006 and 1010.
			tx.rollback(e);
			fm.delete( msgFilePath );
			throw new MxsDAOException(1006, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			fm.delete( msgFilePath );
			throw e;
		}
        catch (SQLException e) {
            tx.rollback(e);
            fm.delete( msgFilePath );
            throw new MxsDAOException(1010, e);
        }
        finally {
            // Runs after commit or rollback, so the connection is closed on every path.
            tx.close();
        }
		
        return true;
    }

	/**
	 * Order of steps: touch the bundle row, update the child rows, overwrite the stored file, then
	 * commit. A file error therefore still rolls back the database changes, as code 1008.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if( !(obj instanceof Eb3Message) ) throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
        
        BfFile msgFile = msg.getContent();
        // Content is checked before the transaction opens, although it is only used when the file
        // is rewritten.
        if( msgFile == null ) throw new MxsDAOException(1014);

    	DBAgent tx = new DBAgent();
    	
		try {
            Connection 		   	conn = tx.open();
            PreparedStatement   ps = null;

			ps = conn.prepareStatement( _UPDATE_MESSAGE_BUNDLE_STATEMENT );
			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, msg.getObid());
            ps.executeUpdate();
            
            //UserMessage 데이타 수정
            if( msg.getUserMessage() != null ) {
                Eb3UserMessageTiberoDAO userDAO = new Eb3UserMessageTiberoDAO();
                userDAO.updateObject(msg, conn);
            }

            //SignalMessage 데이타 수정
            if( msg.getSignalMessageCnt() > 0 ) {
                Eb3SignalMessageTiberoDAO signalDAO = new Eb3SignalMessageTiberoDAO();
                signalDAO.updateObject(msg, conn);
            }

			// The file is replaced at the path already held by the message, so the path stored in
			// the rows stays valid and no new path is created.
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
	 * Updates one column of the bundle table through the generic superclass method.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}	
	

	/**
	 * Deletes the bundle row and then the child rows in one transaction. Persistence errors become
	 * code 1009 and SQL errors code 1010. Files are removed only when commit succeeds.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if( !(obj instanceof Eb3Message) ) throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection 		   	conn = tx.open();
			PreparedStatement   	ps = null;
			
			ps = conn.prepareStatement( _DELETE_MESSAGE_BUNDLE_STATEMENT );
			ps.setString(1, msg.getObid());
			ps.executeUpdate();
            
            //UserMessage 데이타 삭제
            if( msg.getUserMessage() != null ) {
                Eb3UserMessageTiberoDAO userDAO = new Eb3UserMessageTiberoDAO();
                userDAO.deleteObject(msg, conn);
            }

            //SignalMessage 데이타 삭제
            if( msg.getSignalMessageCnt() > 0 ) {
                Eb3SignalMessageTiberoDAO signalDAO = new Eb3SignalMessageTiberoDAO();
                signalDAO.deleteObject(msg, conn);
            }
			
			tx.commit();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			// Files are deleted after the commit, so if the commit fails the rows come back with
			// their message and payload files.
			fm.delete( msg.getMessageFilePath() );
			
			// Each payload container's content path is deleted as well as the message file.
			Iterator i = msg.getPayloadContainers().iterator();
			while( i.hasNext() ) {
				PayloadContainer payload = (PayloadContainer) i.next();
				fm.delete( payload.getContentPath() );
			}
		}
		catch (BfPersistenceException e) {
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
      * Only an "obid" condition (case-insensitive) is used, and if it appears more than once the
      * last one wins; every other condition is ignored. For example, ("obid","B1") becomes the
      * child query ("bundle_obid","B1").
      */
     public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

        DBAgent     tx = new DBAgent();
        Eb3Message       vo = null;
        
        try {
            Connection 		   	conn = tx.open();

            String bundle_obid = null;
            int nCond = qc.getSize();

            for(int n = 0; n < nCond; n++) {
               if( qc.getField(n).equalsIgnoreCase("obid") ) bundle_obid = (String) qc.getValue(n);
            }

            // Returning here skips commit, but the finally block still closes the agent.
            if( bundle_obid == null ) return null;

            QueryCondition qc2 = new QueryCondition();
            qc2.add("bundle_obid", bundle_obid);
            
            Eb3UserMessageTiberoDAO 		userDAO = new Eb3UserMessageTiberoDAO();
            Eb3Message			userMsg = (Eb3Message) userDAO.findObject(qc2,  conn);
            
            Eb3SignalMessageTiberoDAO   			signalDAO = new Eb3SignalMessageTiberoDAO();
            ArrayList                   signalList = signalDAO.findObjects(qc2, conn);
            
            // Returns null when the bundle has neither a user message nor any signal message.
            if( (userMsg != null) || (signalList.size() > 0) ) {

				vo = new Eb3Message(1.1);
				//DB에서는 obid를 bundle_id 필드로 가지므로 vo의 id는 외부에서 지정한다.
				vo.setObid(bundle_obid);

				Messaging messaging = new Messaging(MxsConstants.NS_EB3, vo.getSOAPNamespace());
				vo.setSOAPHeaderEntry(messaging);

				// boundFor, status and message path are taken from the user message first and then
				// overwritten by each signal in turn. With one user message and two signals, the
				// second signal's values are the ones kept.
				if( userMsg != null ) {
					messaging.setUserMessage(userMsg.getUserMessage()); 
					vo.setBoundFor(userMsg.getBoundFor());
					vo.setStatus(userMsg.getStatus());
					vo.setMessageFilePath(userMsg.getMessageFilePath());
				}

				for(int i = 0; i < signalList.size(); i++) {
					Eb3Message ebMsg = (Eb3Message) signalList.get(i);
					SignalMessage sigMsg = ebMsg.getSignalMessage();
					vo.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
					vo.setBoundFor(ebMsg.getBoundFor());
					vo.setStatus(ebMsg.getStatus());
					vo.setMessageFilePath(ebMsg.getMessageFilePath());
				}
            }
            // Commits even though this method only reads, which ends the transaction before close.
            tx.commit();
        }
        catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        }
        finally {
            tx.close();
        }

        return vo;
    } 	
	
	/**
	 * Runs on the caller's connection and neither commits nor closes it. Only the statement and
	 * result set are closed here. For conditions (obid,"B1") and (created_by,"u") the SQL ends
	 * with "WHERE obid = ? AND created_by = ?". With no conditions, the SQL has no WHERE clause.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
        Eb3Message        vo = null;
		PreparedStatement 	ps = null;
		ResultSet			rs = null;
		try {
			String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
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
			
			// Parameters are bound in condition order at index n+1, because JDBC indexes start at
			// 1. Only String and Integer values are set.
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String ) {
						ps.setString(n+1, (String)value);
					} else if( value instanceof Integer ) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			rs = ps.executeQuery();
			
			// Only the first row is mapped, even if several rows match; null means no row matched.
			if(rs.next()) {
				vo = new Eb3Message(1.1);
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
			// Close errors are logged at debug level and swallowed, so they neither replace the
			// returned value nor hide an exception already thrown.
			try {
				if ( rs != null ) rs.close();
				if ( ps != null ) ps.close();
			}
			catch ( SQLException ignor ) {
				_logger.debug("findObject Close Error=" + ignor.getMessage());
			}
		}	
		return vo;
    }
    
    /**
     * Uses the same WHERE building as findObject(qc, conn), but in its own transaction and
     * returning every matching row. It returns an empty list when nothing matches and every row
     * when there are no conditions.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

        DBAgent     tx = new DBAgent();
        ArrayList 	list = new ArrayList();
        
        try {
            Connection 		   	conn = tx.open();
            PreparedStatement   	ps = null;

            String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            if(nCond > 0) {
               for(int n = 0; n < nCond; n++) {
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
                for(int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);

                    if( value instanceof String ) {
                        ps.setString(n+1, (String)value);
                    } else if( value instanceof Integer ) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
            
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()) {
                Eb3Message    vo = new Eb3Message(1.1);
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
    
    /*****************************************************
     * 클래스 이름으로 Class 객체를 로드한다.
     *****************************************************/
    static Class loadClass(String className) {
		// Called only from the logger initializer. A missing class is turned into an unchecked
		// NoClassDefFoundError so it can propagate out of static initialization.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// 원래 발생해서는 안되는 exception이므로...
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
