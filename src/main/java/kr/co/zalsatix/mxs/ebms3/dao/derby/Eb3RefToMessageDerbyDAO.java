/*
 * Maps rows of the bf_mxs_eb30_ref_to_message table, each linking a referrer message to a referral
 * message by obid and numeric type, to RefToMessageVO objects and back. Public methods without a
 * Connection parameter open a DBAgent, do their work through the Connection overloads or inline
 * SQL, commit, and on failure roll back before closing. The Connection overloads run inside the
 * caller's transaction and never commit. Every find builds its WHERE clause by appending one
 * "field = ?" per QueryCondition entry to the shared SELECT. executeQuery(0) also resolves message
 * ids through the user- and signal-message DAOs, and executeUpdate(0) inserts a link and flags the
 * referrer message in one transaction.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class Eb3RefToMessageDerbyDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(Eb3RefToMessageDerbyDAO.class);
	/**
	 * Shared by every statement below and passed to the inherited single-column update, so a table
	 * rename only needs changing here.
	 */
	private static String _tableName = "bf_mxs_eb30_ref_to_message";
	
	/**
	 * Binds six values in column order; created_on, modified_by and modified_on are not supplied
	 * by this statement.
	 */
	public static String _INSERT_REF_TO_MESSAGE_STATEMENT = new StringBuffer()
								.append("INSERT INTO ").append(_tableName)
								.append(" (obid, created_by, referrer_obid, referrer_type, referral_obid,")
								.append(" referral_type)")
								.append(" VALUES (?, ?, ?, ?, ?,")
								.append(" \t\t?)")
								.toString();
	
	/**
	 * Carries no WHERE clause on purpose: each find method appends one built from its
	 * QueryCondition.
	 */
	public static String _FIND_REF_TO_MESSAGE_STATEMENT = new StringBuffer()
								.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
								.append(" referrer_obid, referrer_type, referral_obid, referral_type ")
								.append(" FROM ").append(_tableName)
								.toString();

	/**
	 * modified_on is set by the database's CURRENT_TIMESTAMP, so any modifiedOn value held by the
	 * VO is never written; obid is the last placeholder, number 6.
	 */
	public static String _UPDATE_REF_TO_MESSAGE_STATEMENT = new StringBuffer()
								.append("UPDATE ").append(_tableName)
								.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
								.append(" referrer_obid=?, referrer_type=?, referral_obid=?, referral_type=? ")
								.append(" WHERE obid=?")
								.toString();

	public static String _DELETE_REF_TO_MESSAGE_STATEMENT = new StringBuffer()
								.append("DELETE FROM ").append(_tableName)
								.append(" WHERE obid=?")
								.toString();
	
	/**
	 * Its length bounds the sqlNo accepted by executeUpdate; only index 0 exists.
	 */
	private static String[] _updateSqlSet = {_INSERT_REF_TO_MESSAGE_STATEMENT};
	
	/**
	 * Its length bounds the sqlNo accepted by executeQuery; index 0 selects findRefToMessages.
	 */
	private static String[] _sqlSet = {_FIND_REF_TO_MESSAGE_STATEMENT};

	/**
	 * Wraps the Connection overload in its own transaction; open or commit failures become code
	 * 1009, while a failing delete is rolled back and rethrown unchanged.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		RefToMessageVO vo = (RefToMessageVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			deleteObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}

		return true;
	}//deleteObject
	
	/**
	 * Returns only the first matching row, or null when nothing matches; the message-id fields are
	 * not resolved here.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		RefToMessageVO vo = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
		    String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					// Example: fields referrer_obid and referrer_type give "... FROM
					// bf_mxs_eb30_ref_to_message WHERE referrer_obid = ? AND referrer_type = ?",
					// because the connector switches to " AND " after the first condition.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}//end of for
			}//end of if

			ps = conn.prepareStatement(sql);

			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					// Placeholders are 1-based, so condition n binds at n+1; only String and
					// Integer values are bound, and values of any other type are skipped.
					if(value instanceof String) ps.setString(n+1, (String)value);
					else if(value instanceof Integer) ps.setInt(n+1, (Integer)value);
				}//end of for
			}//end of if

			ResultSet rs = ps.executeQuery();
			
			// Any further rows are ignored, and with no ORDER BY, which row comes first is left to
			// the database.
			if(rs.next()) {
				vo = new RefToMessageVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setReferrerObid(rs.getString("referrer_obid"));
				vo.setReferrerType(rs.getInt("referrer_type"));
				vo.setReferralObid(rs.getString("referral_obid"));
				vo.setReferralType(rs.getInt("referral_type"));
			}
			// Ends the transaction DBAgent opened before the finally block closes it.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}//end of try
		return vo;
	}
	
	/**
	 * Delegates to the Connection overload; open or commit failures become code 1007, and query
	 * failures keep their own code after rollback.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			list = findObjects(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}//end of try
		
		return list;
	}
	
	/**
	 * Only sqlNo 0 passes the bounds check because _sqlSet has one entry; anything else raises
	 * 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if (sqlNo >= _sqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);

		if (sqlNo == 0) {
			return findRefToMessages(qc);
		}

		return null;
	}//executeQuery
	
	private ArrayList findRefToMessages(QueryCondition qc) throws MxsDAOException {
		// 1. get db connection
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		try {
			// Same query building and binding as findObject, but every matching row is returned
			// and enriched with message ids.
			Connection conn = tx.open();

			// 2. create statement
			PreparedStatement ps = null;
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
							.toString();

					WHERE_OR_AND = " AND ";
				}// end of for
			}// end of if

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);

					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}// end of for
			}// end of if

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				RefToMessageVO vo = new RefToMessageVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setReferrerObid(rs.getString("referrer_obid"));
				vo.setReferrerType(rs.getInt("referrer_type"));
				vo.setReferralObid(rs.getString("referral_obid"));
				vo.setReferralType(rs.getInt("referral_type"));
				// Runs on the same connection, so the message lookups see the same transaction as
				// the link rows and finish before the commit.
				getMessageId(vo, conn);
				list.add(vo);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		} // end of try

		return list;
	}
	
	// type 1: user message, type 2: signal message
	private void getMessageId(RefToMessageVO vo, Connection conn) throws MxsDAOException {
		// Resolves referrer and referral independently. A type other than 1 or 2, or an obid with
		// no matching message, leaves that message id unset. User messages supply
		// getUserMessageId, and signal messages the id from their SignalMessage.
		Eb3SignalMessageDerbyDAO signalDAO = new Eb3SignalMessageDerbyDAO();
		Eb3UserMessageDerbyDAO userDAO = new Eb3UserMessageDerbyDAO();
		
		if(vo.getReferrerType() == 1)
		{
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferrerObid());
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
			if(ebMsg != null) vo.setReferrerMsgId(ebMsg.getUserMessageId());
		} else if(vo.getReferrerType() == 2) {
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferrerObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
			if(sigMsg != null) vo.setReferrerMsgId(sigMsg.getSignalMessage().getMessageId());
		}

		if(vo.getReferralType() == 1)
		{
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferralObid());
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
			if(ebMsg != null) vo.setReferralMsgId(ebMsg.getUserMessageId());
		} else if(vo.getReferralType() == 2) {
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferralObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
			if(sigMsg != null) vo.setReferralMsgId(sigMsg.getSignalMessage().getMessageId());
		}		
	}
	
	/**
	 * Opens its own transaction around the Connection overload; open or commit failures map to
	 * 1006, and an insert failure is rewrapped as 1010 after rollback.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}//insertObject
	
	/**
	 * Same transaction pattern as insertObject, with open or commit failures mapped to 1008 and
	 * update failures rethrown unchanged.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		RefToMessageVO vo = (RefToMessageVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}//updateObject

	/**
	 * Updates a single column of one row by obid through the inherited helper, pointed at this
	 * table.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value); 
	}

	/**
	 * Uses the caller's connection and does not commit, so the row only becomes permanent when the
	 * caller's transaction commits.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}

		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_INSERT_REF_TO_MESSAGE_STATEMENT);
			RefToMessageVO vo = (RefToMessageVO)obj;

			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getReferrerObid());
			ps.setInt(4, vo.getReferrerType());
			ps.setString(5, vo.getReferralObid());
			ps.setInt(6, vo.getReferralType());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				// Closing in finally releases the statement even when executeUpdate throws; a
				// close failure is logged at debug and otherwise ignored.
				if(ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("insertObject Close Error="+ignor.getMessage());
			}
		}

		return true;
	}//insertObject

	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		RefToMessageVO vo = (RefToMessageVO)obj;
		PreparedStatement ps = null;
		try {
			// Binding order follows the SET list and then the WHERE clause, so the VO's obid
			// selects the row and cannot itself be changed.
			ps = conn.prepareStatement(_UPDATE_REF_TO_MESSAGE_STATEMENT);

			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getReferrerObid());
			ps.setInt(3, vo.getReferrerType());
			ps.setString(4, vo.getReferralObid());
			ps.setInt(5, vo.getReferralType());
			ps.setString(6, vo.getObid());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if(ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("updateObject Close Error="+ignor.getMessage());
			}
		}
		return true;
	}//updateObject

	/**
	 * Deletes the single row whose obid matches the VO; no commit happens here.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		RefToMessageVO vo = (RefToMessageVO)obj;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_DELETE_REF_TO_MESSAGE_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();

			ps.close();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}

		return true;
	}//deleteObject

	/**
	 * Builds and binds the query the same way as findObject but returns every row, without
	 * resolving message ids, so callers can use it inside a larger transaction.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// 1. form query statement
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}// end of for
			}// end of if

			// 2.creating statement
			ps = conn.prepareStatement(sql);

			if(nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);

					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, (Integer) value);
				}// end of for
			}// end of if

			rs = ps.executeQuery();

			while (rs.next()) {
				RefToMessageVO vo = new RefToMessageVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setReferrerObid(rs.getString("referrer_obid"));
				vo.setReferrerType(rs.getInt("referrer_type"));
				vo.setReferralObid(rs.getString("referral_obid"));
				vo.setReferralType(rs.getInt("referral_type"));
				list.add(vo);
			}//end of while
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				// The result set is closed before its statement; any close error is only logged.
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("findObjects Close Error="+ignor.getMessage());
			}
		}//end of try
		return list;
	}//findObjects
	
	/**
	 * Returns 0 on success; the bound array's value is not counted.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int result = 0;

		// Only sqlNo 0 is accepted, because the explicit sqlNo != 0 test rejects every other index
		// even if _updateSqlSet grows.
		if (sqlNo >= _updateSqlSet.length || sqlNo < 0 || sqlNo != 0)
			throw new MxsDAOException(1016);

		DBAgent tx = new DBAgent();
		try {
			// get connection
			Connection conn = tx.open();
			// The QueryCondition carries the RefToMessageVO as its first value rather than a field
			// filter.
			Object obj = qc.getValue(0);

			if (!(obj instanceof RefToMessageVO))
				throw new MxsDAOException(1005);

			// Ref_to_Message Table에 Insert
			RefToMessageVO refToMsgVO = (RefToMessageVO)obj;
			// Insert and flag update share this connection, so one commit makes both visible and a
			// rollback undoes both.
			insertObject(refToMsgVO, conn);

			// Reference하는 메시지의 refToMessageYn을 Update
			int referrerType = refToMsgVO.getReferrerType();
			// Type 1 flags the row through the user-message DAO and type 2 through the
			// signal-message DAO; any other type stores the link without flagging any message.
			if(referrerType == 1)
			{
				Eb3UserMessageDerbyDAO userDAO = new Eb3UserMessageDerbyDAO();
				userDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
			} else if (referrerType == 2) {
				Eb3SignalMessageDerbyDAO signalDAO = new Eb3SignalMessageDerbyDAO();
				signalDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
			}

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}

		return result;
	}//executeUpdate
}//End of the Eb3RefToMessageDerbyDAO class
