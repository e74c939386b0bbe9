/*
 * Persists duplicate-message records as rows of one database table, keeping each message body as a
 * separate file through MxsFileManager and storing that file's path in the row. Every public
 * method opens its own DBAgent transaction, commits on success, rolls back on a failure caught
 * here and closes the agent in a finally block. Insert saves the file first and then the row, and
 * removes the file again if the row cannot be written. Update and delete run their SQL first and
 * then touch the file, committing only after both steps. The two find methods build the same WHERE
 * clause from a QueryCondition and load each record's file content along with its row.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.DuplicateVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Data access object for DuplicateVO records. It inherits the generic single-field update from
 * MxsDAO.
 */
public class DuplicateIfxDAO extends MxsDAO {

	private static final Logger _logger      = Logger.getLogger(DuplicateIfxDAO.class);
	/**
	 * Shared by all four statements and passed to the superclass for single-column updates.
	 */
	private final String         _tableName   = "bf_mxs_duplicate";
	/**
	 * The column order here must match parameter indexes 1 to 17 in insertObject. created_on,
	 * modified_by and modified_on are not set by this statement.
	 */
	private final String         _INSERT_DUPLICATE_STATEMENT             = "INSERT INTO " + _tableName +
			" (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, "+
			"service, serviceType, action, message_obid, msg_timestamp, sync_reply,  content_type, is_responsed, message_file_path)" +
			" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * The find methods append " WHERE field = ?" for the first condition and " AND field = ?" for
	 * each further one.
	 */
	private final String         _FIND_DUPLICATE_STATEMENT               = "SELECT * FROM " + _tableName; // 여기에 조건절이 추가 된다.
	/**
	 * Parameters 1 to 16 fill the SET list and parameter 17 is the obid key. modified_on comes
	 * from the database clock, not from the object.
	 */
	private final String         _UPDATE_DUPLICATE_STATEMENT             = "UPDATE " + _tableName +
			" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, "+
			"service=?, serviceType=?, action=?, message_obid=?, msg_timestamp=?, sync_reply=?, content_type=?, is_responsed=?, message_file_path =? "+
			" WHERE obid=?";
	private final String         _DELETE_DUPLICATE_STATEMENT             = "DELETE FROM " + _tableName + " WHERE obid=?";

	public DuplicateIfxDAO() { }

	/**
	 * Rejects anything that is not a DuplicateVO and any record without content. The file is saved
	 * before the row because the row must store the returned path.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof DuplicateVO))
			throw new MxsDAOException(1005);

		DuplicateVO 		  msg = (DuplicateVO)obj;
		BfFile msgFile = msg.getContent();
		if ( msgFile == null ) {
			throw new MxsDAOException(1014);
		}

		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		try {
			// The strategy is built from the manager's root directory and file count. save returns
			// the path that the row will reference.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		}
		catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}

		// The path is stored on the caller's object before parameter 17 reads it. The object keeps
		// this path even if the insert later fails.
		msg.setMessageFilePath(msgFilePath);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_DUPLICATE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.setString(2, msg.getCreatedBy());
			ps.setString(3, msg.getFromPartyId());
			ps.setString(4, msg.getFromRole());
			ps.setString(5, msg.getToPartyId());
			ps.setString(6, msg.getToRole());
			ps.setString(7, msg.getCpaId());
			ps.setString(8, msg.getConversationId());
			ps.setString(9, msg.getService());
			ps.setString(10, msg.getServiceType());
			ps.setString(11, msg.getAction());
			ps.setString(12, msg.getMessageObid());
			ps.setTimestamp(13, msg.getMsgTimestamp());
			ps.setInt(14, msg.getSyncReply());
			ps.setString(15, msg.getContentType());
			ps.setInt(16, msg.isResponsed());
			ps.setString(17, msg.getMessageFilePath());
			ps.executeUpdate();

			// Commit runs only after executeUpdate succeeds, so a failed insert never commits.
			tx.commit();

		}
		catch (BfPersistenceException e) {
			// The saved file is deleted so that no body file remains without a row pointing to it.
			tx.rollback(e);
			fm.delete(msgFilePath);  // 파일삭제
			throw new MxsDAOException(1006, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);  // 파일삭제
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Returns the first matching record, or null when no row matches. The catch blocks turn
	 * database failures into MxsDAOException codes.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		DuplicateVO msg = null;

		try
		{
			Connection conn = tx.open();

			PreparedStatement ps   = null;

			String sql = _FIND_DUPLICATE_STATEMENT;
			// Example trace: conditions (cpa_id,"A") and (action,"B") produce "SELECT * FROM
			// bf_mxs_duplicate WHERE cpa_id = ? AND action = ?", bound as "A" then "B".
			String WHERE_OR_AND = " WHERE ";
			int    nCond = qc.getSize();

			// With zero conditions no WHERE clause is added, so the whole table is queried.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

		    // SQL where 절의 Query 필드에 Query 값을 설정한다.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Only String and Integer values are bound here. Index n+1 lines up with the
					// nth "?" appended above.
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();

			// Only the first row is read. Any further matching rows are ignored.
			if (rs.next()) {
				msg = new DuplicateVO(rs.getString("obid"));

				msg.setCreatedBy(rs.getString("created_by"));
				msg.setCreatedOn(rs.getTimestamp("created_on"));
				msg.setModifiedBy(rs.getString("modified_by"));
				msg.setModifiedOn(rs.getTimestamp("modified_on"));
				msg.setFromPartyId(rs.getString("from_party_id"));
				msg.setFromRole(rs.getString("from_role"));
				msg.setToPartyId(rs.getString("to_party_id"));
				msg.setToRole(rs.getString("to_role"));
				msg.setCpaId(rs.getString("cpa_id"));
				msg.setConversationId(rs.getString("conversation_id"));
				msg.setService(rs.getString("service"));
				msg.setServiceType(rs.getString("serviceType"));
				msg.setAction(rs.getString("action"));
				msg.setMessageObid(rs.getString("message_obid"));
				msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
				msg.setSyncReply(rs.getInt("sync_reply"));
				msg.setResponsed(rs.getInt("is_responsed"));
				msg.setContentType(rs.getString("content_type"));

				String msgFilePath = rs.getString("message_file_path");

				msg.setMessageFilePath(msgFilePath);
				// The body is read back from the stored path, so every found record also costs a
				// file read.
				msg.setContent(fm.get(msgFilePath));
			}

			// Commit closes the unit of work that tx.open began, even though nothing was written.
			tx.commit();
	    }
	    catch (BfPersistenceException e)
	    {
	        tx.rollback(e);
			throw new MxsDAOException(1007, e);
	    }
	    catch (SQLException e)
	    {
	        tx.rollback(e);
			throw new MxsDAOException(1010, e);
	    }
	    finally
	    {
	        tx.close();
	    }

		return msg;
	}

	/**
	 * Runs the same query as findObject but collects every matching row. With no match it returns
	 * an empty list, never null.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();

			PreparedStatement ps   = null;

			String sql = _FIND_DUPLICATE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int    nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}

		    ResultSet rs = ps.executeQuery();

		    MxsFileManager fm = MxsFileManager.getInstance();

		    while (rs.next()) {
		    	DuplicateVO msg = new DuplicateVO(rs.getString("obid"));

		    	msg.setCreatedBy(rs.getString("created_by"));
		    	msg.setCreatedOn(rs.getTimestamp("created_on"));
		    	msg.setModifiedBy(rs.getString("modified_by"));
		    	msg.setModifiedOn(rs.getTimestamp("modified_on"));
		    	msg.setFromPartyId(rs.getString("from_party_id"));
		    	msg.setFromRole(rs.getString("from_role"));
		    	msg.setToPartyId(rs.getString("to_party_id"));
		    	msg.setToRole(rs.getString("to_role"));
		    	msg.setCpaId(rs.getString("cpa_id"));
		    	msg.setConversationId(rs.getString("conversation_id"));
		    	msg.setService(rs.getString("service"));
		    	msg.setServiceType(rs.getString("serviceType"));
		    	msg.setAction(rs.getString("action"));
		    	msg.setMessageObid(rs.getString("message_obid"));
		    	msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
		    	msg.setSyncReply(rs.getInt("sync_reply"));
		    	msg.setResponsed(rs.getInt("is_responsed"));
		    	msg.setContentType(rs.getString("content_type"));

		    	String msgFilePath = rs.getString("message_file_path");
		    	msg.setMessageFilePath(msgFilePath);
		    	// Each row reads its own file, so the work grows with the number of results.
		    	msg.setContent(fm.get(msgFilePath));

		    	list.add(msg);
		    }

			tx.commit();

	    }
	    catch (BfPersistenceException e)
	    {
	        tx.rollback(e);
			throw new MxsDAOException(1007, e);
	    }
	    catch (SQLException e)
	    {
	        tx.rollback(e);
			throw new MxsDAOException(1010, e);
	    }
	    finally
	    {
	        tx.close();
	    }

		return list;
	}

	/**
	 * Delegates a one-column update to MxsDAO, passing this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Requires content because the stored file is overwritten after the row is updated. Commit
	 * comes last, so a file failure rolls back the row change already executed.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if (!(obj instanceof DuplicateVO))
			throw new MxsDAOException(1005);

		DuplicateVO msg = (DuplicateVO)obj;
		BfFile msgFile = msg.getContent();
		if ( msgFile == null ) {
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();

			PreparedStatement ps   = null;

			ps = conn.prepareStatement(_UPDATE_DUPLICATE_STATEMENT);
			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, msg.getFromPartyId());
			ps.setString(3, msg.getFromRole());
			ps.setString(4, msg.getToPartyId());
			ps.setString(5, msg.getToRole());
			ps.setString(6, msg.getCpaId());
			ps.setString(7, msg.getConversationId());
			ps.setString(8, msg.getService());
			ps.setString(9, msg.getServiceType());
			ps.setString(10, msg.getAction());
			ps.setString(11, msg.getMessageObid());
			ps.setTimestamp(12, msg.getMsgTimestamp());
			ps.setInt(13, msg.getSyncReply());
			ps.setString(14, msg.getContentType());
			ps.setInt(15, msg.isResponsed());
			// The existing path is written back unchanged. An update never moves the file to a new
			// location.
			ps.setString(16, msg.getMessageFilePath());
			ps.setString(17, msg.getObid());
			ps.executeUpdate();

			// 파일을 변경 한다.
			String orgPath = msg.getMessageFilePath();

		    MxsFileManager   fm = MxsFileManager.getInstance();

		    // Replaces the body at the path held by the object. A BfFileException here reaches the
		    // catch below, which rolls back the row update.
		    fm.update(orgPath, msgFile);

			tx.commit();
	    }
		catch (BfFileException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
	    catch (BfPersistenceException e)
	    {
	        tx.rollback(e);
			throw new MxsDAOException(1008, e);
	    }
	    catch (SQLException e)
	    {
	        tx.rollback(e);
			throw new MxsDAOException(1010, e);
	    }
	    finally
	    {
	        tx.close();
	    }


		// Reached only when no exception was thrown, so this log line marks a successful update.
		_logger.debug(" -- updateDuplicate");

		return true;
	}


	/**
	 * Requires content because the file to delete is found from the content's own path, not from
	 * message_file_path in the row.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		if (!(obj instanceof DuplicateVO))
			throw new MxsDAOException(1005);


		DuplicateVO msg = (DuplicateVO)obj;
		BfFile msgFile = msg.getContent();
		if ( msgFile == null ) {
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();

			PreparedStatement ps   = null;

			ps = conn.prepareStatement(_DELETE_DUPLICATE_STATEMENT);
			ps.setString(1, msg.getObid());
			// The row is deleted first and its file is removed next. Commit runs only after both
			// steps have completed.
			ps.executeUpdate();	 // record를 삭제한다.

			MxsFileManager fm = MxsFileManager.getInstance();

			// 연관된 파일을 삭제한다
			fm.delete(msgFile.getPath());

			// A SQLException or BfPersistenceException raised before this point rolls back the row
			// deletion.
			tx.commit();
	    }
	    catch (BfPersistenceException e)
	    {
	        tx.rollback(e);
			throw new MxsDAOException(1009, e);
	    }
	    catch (SQLException e)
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

}
