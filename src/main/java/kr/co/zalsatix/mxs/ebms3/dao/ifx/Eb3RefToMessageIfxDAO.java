/*
 * Stores and reads rows of bf_mxs_eb30_ref_to_message, each linking a referrer message to a
 * referral message by obid and type, as RefToMessageVO objects. Public methods without a
 * Connection open a DBAgent, call the matching Connection overload, commit on success, roll back
 * on failure and close in finally. The Connection overloads never commit, so a caller can chain
 * several of them in one wider transaction. Lookups turn a QueryCondition into equality tests
 * joined by AND and bind its values by position. executeQuery and executeUpdate pick work by
 * index: the query also fills in the message ids of both linked messages, and the update inserts a
 * link and flags the referring message row.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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

public class Eb3RefToMessageIfxDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(Eb3RefToMessageIfxDAO.class);

	/**
	 * Shared by every statement here and passed to the superclass for single-column updates.
	 */
	private static String _tableName = "bf_mxs_eb30_ref_to_message";

	/**
	 * Six placeholders, bound in column order by insertObject(obj, conn); created_on and the
	 * modified columns are not written by this statement.
	 */
	public static String _INSERT_REF_TO_MESSAGE_STATEMENT =
		new StringBuffer()
		.append("INSERT INTO ")
		.append(_tableName)
		.append(" (obid, created_by, referrer_obid, referrer_type, referral_obid,")
		.append(" referral_type)")
		.append(" VALUES (?, ?, ?, ?, ?,")
		.append(" \t\t?)")
		.toString();
		
	/**
	 * Has no WHERE clause, so each lookup appends its own conditions; with an empty QueryCondition
	 * every row of the table is selected.
	 */
	public static String _FIND_REF_TO_MESSAGE_STATEMENT =
		new StringBuffer()
		.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
		.append(" referrer_obid, referrer_type, referral_obid, referral_type ")
		.append(" FROM ")
		.append(_tableName)
		.toString();
		
	/**
	 * modified_on comes from the database clock rather than a parameter, which leaves six
	 * placeholders with the obid key bound last.
	 */
	public static String _UPDATE_REF_TO_MESSAGE_STATEMENT =
		new StringBuffer()
		.append("UPDATE ")
		.append(_tableName)
		.append(" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5),")
		.append(" referrer_obid=?, referrer_type=?, referral_obid=?, referral_type=? ")
		.append(" WHERE obid=?")
		.toString();
		
	public static String _DELETE_REF_TO_MESSAGE_STATEMENT =
		new StringBuffer()
		.append("DELETE FROM ")
		.append(_tableName)
		.append(" WHERE obid=?")
		.toString();

	/**
	 * Holds only index 0; executeUpdate accepts no other sqlNo and runs its insert-and-flag path
	 * for it.
	 */
	private static String[] _updateSqlSet = {	_INSERT_REF_TO_MESSAGE_STATEMENT };
	/**
	 * Only its length is read: executeQuery uses it to bound sqlNo, so only index 0 reaches
	 * findRefToMessages.
	 */
	private static String[] _sqlSet = {	_FIND_REF_TO_MESSAGE_STATEMENT };

	/**
	 * Runs the single-row delete in its own transaction; a BfPersistenceException from open or
	 * commit becomes code 1009, while an MxsDAOException is rethrown unchanged after rollback.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}
		RefToMessageVO vo = (RefToMessageVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			this.deleteObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return true;
	}
	
	/**
	 * Returns only the first matching row, or null when none matches, and does not look up message
	 * ids. Example: fields obid="A" and referrer_type=1 give "... WHERE obid = ? AND referrer_type
	 * = ?" with "A" bound to parameter 1 and 1 to parameter 2.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		RefToMessageVO vo = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			// Switched to " AND " after the first field, so only the first test starts with WHERE.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql =
						new StringBuffer()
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
				for (int n = 0; n < nCond; n++) {
					// Condition n binds to parameter n+1 because JDBC counts from 1; only String
					// and Integer values are bound.
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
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
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return vo;
	}

	/**
	 * Wraps findObjects(qc, conn) in its own transaction and maps a BfPersistenceException to code
	 * 1007.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			list = this.findObjects(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return list;
	}
	
	/**
	 * sqlNo must lie in [0, _sqlSet.length), otherwise code 1016 is thrown; index 0 returns links
	 * with both message ids filled in.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if (sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException(1016);
		}
		switch (sqlNo) {
			case 0:
				return findRefToMessages(qc);
			default:
				return null;
		}
	}
	
	/**
	 * Same query building as findObjects(qc, conn), but each row is enriched by getMessageId on
	 * the same connection before being added, so a row costs up to two further lookups.
	 */
	private ArrayList findRefToMessages(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql =
						new StringBuffer()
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
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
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
				// Runs while rs is still open on conn, so the nested lookups share this connection
				// and transaction.
				getMessageId(vo, conn);
				list.add(vo);
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			// Prints the stack trace before rolling back; the exception is still rethrown as code
			// 1010.
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	// type 1: UserMessage, type 2: SignalMessage
	private void getMessageId(RefToMessageVO vo, Connection conn) throws MxsDAOException {
		// Both DAOs are built up front because the referrer and the referral may each need either
		// one.
		Eb3SignalMessageIfxDAO signalDAO = new Eb3SignalMessageIfxDAO();
		Eb3UserMessageIfxDAO userDAO = new Eb3UserMessageIfxDAO();
		// Referrer and referral are resolved independently; a type other than 1 or 2, or an obid
		// with no matching row, leaves that message id unset.
		if (vo.getReferrerType() == 1) {
			QueryCondition qc = new QueryCondition();
			qc.add("obid", vo.getReferrerObid());
			Eb3Message ebMsg = (Eb3Message)userDAO.findObject(qc, conn);
			if (ebMsg != null) {
				vo.setReferrerMsgId(ebMsg.getUserMessageId());
			}
		} else if (vo.getReferrerType() == 2) {
			QueryCondition qc = new QueryCondition();
			qc.add("obid", vo.getReferrerObid());
			Eb3Message sigMsg = (Eb3Message)signalDAO.findObject(qc, conn);
			if (sigMsg != null) {
				// Signal message ids come from the nested signal message, while user messages
				// expose theirs directly through getUserMessageId.
				vo.setReferrerMsgId(sigMsg.getSignalMessage().getMessageId());
			}
		}
		if (vo.getReferralType() == 1) {
			QueryCondition qc = new QueryCondition();
			qc.add("obid", vo.getReferralObid());
			Eb3Message ebMsg = (Eb3Message)userDAO.findObject(qc, conn);
			if (ebMsg != null) {
				vo.setReferralMsgId(ebMsg.getUserMessageId());
			}
		} else if (vo.getReferralType() == 2) {
			QueryCondition qc = new QueryCondition();
			qc.add("obid", vo.getReferralObid());
			Eb3Message sigMsg = (Eb3Message)signalDAO.findObject(qc, conn);
			if (sigMsg != null) {
				vo.setReferralMsgId(sigMsg.getSignalMessage().getMessageId());
			}
		}
	}

	/**
	 * Persistence failures become code 1006; unlike delete and update, an MxsDAOException from the
	 * insert is wrapped in a new code 1010 instead of being rethrown as is.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			this.insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}
		return true;
	}

	/**
	 * Same transaction pattern as deleteObject, with a BfPersistenceException mapped to code 1008.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}
		RefToMessageVO vo = (RefToMessageVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			this.updateObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return true;
	}

	/**
	 * Changes one column of the row whose obid matches, through the superclass using this table's
	 * name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Does not commit; the caller's transaction decides. Statement close failures are only logged
	 * at debug level, so they never mask the result.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}
		PreparedStatement ps = null;
		try{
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
			try{
				if(ps != null) ps.close();
			}catch( SQLException ignor ) {
				_logger.debug( "insertObject Close Error=" + ignor.getMessage());
			}
		}
		return true;
	}

	/**
	 * Parameters 1 to 5 carry the new values and 6 the obid key; the affected-row count is
	 * ignored, so a missing row still returns true.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}
		RefToMessageVO vo = (RefToMessageVO)obj;
		PreparedStatement ps = null;
		try {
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
			try{
				if(ps != null) ps.close();
			}catch( SQLException ignor ) {
				_logger.debug( "updateObject Close Error=" + ignor.getMessage());
			}
		}
		return true;
	}

	/**
	 * Only the obid of the VO is read; the statement is closed right after it executes.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj instanceof RefToMessageVO) ){
			throw new MxsDAOException(1005);
		}
		RefToMessageVO vo = (RefToMessageVO)obj;
		PreparedStatement ps = null;
		try{
			ps = conn.prepareStatement(_DELETE_REF_TO_MESSAGE_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();
			ps.close();
		}catch( SQLException e ){
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/**
	 * Returns an empty list when nothing matches; message ids are not resolved, and the result set
	 * and statement are closed in finally.
	 */
	public ArrayList findObjects( QueryCondition qc, Connection conn ) throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql =
						new StringBuffer()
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
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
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
			}
		} catch (SQLException e){
			throw new MxsDAOException(1010, e);
		} finally{
			try{
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug( "findObjects Close Error=" + ignor.getMessage() );
			}
		}
		return list;
	}
	
	/**
	 * The QueryCondition carries the VO itself as value 0 rather than field tests. The insert and
	 * the flag update share one transaction, so a failed flag update rolls back the new link. The
	 * result stays 0.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int result = 0;
		// Since any sqlNo other than 0 is rejected, index 0 is the only one accepted.
		if (sqlNo >= _updateSqlSet.length || sqlNo != 0) {
			throw new MxsDAOException(1016);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			Object obj = qc.getValue(0);
			if (!(obj instanceof RefToMessageVO)) {
				throw new MxsDAOException(1005);
			}
			RefToMessageVO refToMsgVO = (RefToMessageVO)obj;
			this.insertObject(refToMsgVO, conn);
			// The referrer type chooses whether the user or the signal message table receives the
			// flag; any other type inserts the link without flagging a row.
			int referrerType = refToMsgVO.getReferrerType();
			
			if (referrerType == 1) { //1. UserMessage면 ref_to_message_yn을 1로 업데이트
				Eb3UserMessageIfxDAO userDAO = new Eb3UserMessageIfxDAO();
				userDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
			} else if (referrerType == 2) { //2. SignalMessage면 ref_to_message_yn을 1로 업데이트
				Eb3SignalMessageIfxDAO signalDAO = new Eb3SignalMessageIfxDAO();
				signalDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return result;
	}
}
