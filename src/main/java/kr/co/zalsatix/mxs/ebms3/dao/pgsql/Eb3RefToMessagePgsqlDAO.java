/*
 * Reads and writes rows of the bf_mxs_eb30_ref_to_message table, each linking a referrer message
 * to a referral message by obid and by a numeric type. The single-argument public methods open a
 * DBAgent, call the overload that takes a Connection, and commit. On failure they roll back, and
 * they always close the agent. The Connection overloads neither commit nor close, so a caller can
 * combine several writes in one transaction. Queries turn QueryCondition field/value pairs into an
 * equality WHERE clause joined with AND. executeQuery also resolves message IDs through the user
 * and signal message DAOs. executeUpdate inserts a link and flags the referrer message, both in
 * one transaction.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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

public class Eb3RefToMessagePgsqlDAO extends MxsDAO {

	/**
	 * Table name shared by every statement below and by the single-field update passed to the
	 * superclass.
	 */
	private static String _tableName = "bf_mxs_eb30_ref_to_message";

	/**
	 * Six parameters in this order: obid, created_by, referrer_obid, referrer_type, referral_obid,
	 * referral_type; created_on, modified_by and modified_on are not set here.
	 */
	public static String _INSERT_REF_TO_MESSAGE_STATEMENT = new StringBuffer().append("INSERT INTO ").append(_tableName).append(" (obid, created_by, referrer_obid, referrer_type, referral_obid,")
			.append(" referral_type)")
			.append(" VALUES (?, ?, ?, ?, ?,").append(" \t\t?)").toString();

	/**
	 * Base SELECT with no WHERE clause; each query method appends its own conditions, and the
	 * selected columns are the ones the row mappers read.
	 */
	public static String _FIND_REF_TO_MESSAGE_STATEMENT = new StringBuffer()
			.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
			.append(" referrer_obid, referrer_type, referral_obid, referral_type ").append(" FROM ").append(_tableName).toString();

	/**
	 * modified_on comes from the database clock rather than a parameter; obid is the sixth and
	 * last parameter.
	 */
	public static String _UPDATE_REF_TO_MESSAGE_STATEMENT = new StringBuffer().append("UPDATE ").append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
			.append(" referrer_obid=?, referrer_type=?, referral_obid=?, referral_type=? ").append(" WHERE obid=?").toString();

	public static String _DELETE_REF_TO_MESSAGE_STATEMENT = new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();

	/**
	 * Indexed by executeUpdate's sqlNo; with one entry only 0 is accepted.
	 */
	private static String[] _updateSqlSet = { _INSERT_REF_TO_MESSAGE_STATEMENT };

	/**
	 * Indexed by executeQuery's sqlNo; with one entry only 0 passes the range check.
	 */
	private static String[] _sqlSet = { _FIND_REF_TO_MESSAGE_STATEMENT };

	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}

		RefToMessageVO vo = (RefToMessageVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// A MxsDAOException from the overload is rethrown unchanged after rollback, while a
			// persistence failure from open or commit is wrapped with code 1009.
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
	}

	/**
	 * Maps only the first row returned, or returns null when nothing matches; referrerMsgId and
	 * referralMsgId are not filled here.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		RefToMessageVO vo = null;
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;

			// The first condition gets " WHERE " and later ones " AND ", e.g. fields referrer_obid
			// and referrer_type give "... WHERE referrer_obid = ? AND referrer_type = ?"; field
			// names go into the SQL text and only values are bound.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();

					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			// Values are bound in the same order the fields were appended, at index n + 1 because
			// JDBC parameters start at 1.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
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
			// Commits even for a read so the DBAgent ends its transaction before close.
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

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();

		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();
			// All querying and mapping happen in the Connection overload; this wrapper only adds
			// transaction handling.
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
		}
		return list;
	}

	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Rejects any sqlNo outside _sqlSet with code 1016, so in practice only 0 reaches the
		// dispatch below.
		if (!(sqlNo < _sqlSet.length && sqlNo >= 0)) {
			throw new MxsDAOException(1016);
		}

		if (sqlNo == 0) {
			return findRefToMessages(qc);
		}
		return null;
	}

	/**
	 * Same query building and mapping as findObjects(qc, conn), plus a message ID lookup for every
	 * row, all inside this method's own transaction.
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
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();

					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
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
				// Runs on the same open connection while the result set is still being read,
				// adding up to two lookups per row.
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
		}
		return list;
	}

	// 참조 타입 1은 UserMessage, 2는 SignalMessage
	private void getMessageId(RefToMessageVO vo, Connection conn) throws MxsDAOException {
		// Type 1 reads the user message ID and type 2 the signal message's ID, each looked up by
		// obid. Any other type, or an obid with no matching row, leaves that ID unset.
		Eb3SignalMessagePgsqlDAO signalDAO = new Eb3SignalMessagePgsqlDAO();
		Eb3UserMessagePgsqlDAO userDAO = new Eb3UserMessagePgsqlDAO();

		if (vo.getReferrerType() == 1) {
			QueryCondition qc = new QueryCondition();
			qc.add("obid", vo.getReferrerObid());
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc, conn);
			if (ebMsg != null) {
				vo.setReferrerMsgId(ebMsg.getUserMessageId());
			}
		} else if (vo.getReferrerType() == 2) {
			QueryCondition qc = new QueryCondition();
			qc.add("obid", vo.getReferrerObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc, conn);
			if (sigMsg != null) {
				vo.setReferrerMsgId(sigMsg.getSignalMessage().getMessageId());
			}
		}

		// Resolved independently of the referrer, so a row can mix a user message on one side with
		// a signal message on the other.
		if (vo.getReferralType() == 1) {
			QueryCondition qc = new QueryCondition();
			qc.add("obid", vo.getReferralObid());
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc, conn);
			if (ebMsg != null) {
				vo.setReferralMsgId(ebMsg.getUserMessageId());
			}
		} else if (vo.getReferralType() == 2) {
			QueryCondition qc = new QueryCondition();
			qc.add("obid", vo.getReferralObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc, conn);
			if (sigMsg != null) {
				vo.setReferralMsgId(sigMsg.getSignalMessage().getMessageId());
			}
		}
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// Here a MxsDAOException from the overload is wrapped again with code 1010 instead of
			// being rethrown as delete and update do.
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
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}

		RefToMessageVO vo = (RefToMessageVO) obj;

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
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Single-column update by obid, delegated to the superclass with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Runs on the caller's connection, so the row only persists once the caller commits.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}

		try {
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_REF_TO_MESSAGE_STATEMENT);

			RefToMessageVO vo = (RefToMessageVO) obj;

			// Binding order must match the column list in _INSERT_REF_TO_MESSAGE_STATEMENT.
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getReferrerObid());
			ps.setInt(4, vo.getReferrerType());
			ps.setString(5, vo.getReferralObid());
			ps.setInt(6, vo.getReferralType());

			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}

		RefToMessageVO vo = (RefToMessageVO) obj;
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_REF_TO_MESSAGE_STATEMENT);

			// The obid is bound last because it belongs to the WHERE clause, after the five SET
			// parameters.
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getReferrerObid());
			ps.setInt(3, vo.getReferrerType());
			ps.setString(4, vo.getReferralObid());
			ps.setInt(5, vo.getReferralType());
			ps.setString(6, vo.getObid());

			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof RefToMessageVO)) {
			throw new MxsDAOException(1005);
		}

		RefToMessageVO vo = (RefToMessageVO) obj;
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_REF_TO_MESSAGE_STATEMENT);

			// Deletes by obid only; the other fields of the value object are ignored.
			ps.setString(1, vo.getObid());

			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	/**
	 * Caller-owned connection variant used by findObjects(qc); it does not resolve message IDs and
	 * does not commit or close.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();

		try {
			PreparedStatement ps = null;
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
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
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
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

				list.add(vo);
			}

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}

		return list;
	}

	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {

		int result = 0;
		// Only sqlNo 0 is handled, and the first value in qc must be the RefToMessageVO to store;
		// anything else is rejected with code 1016.
		if (sqlNo < _updateSqlSet.length && sqlNo == 0) {
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();

				Object obj = qc.getValue(0);
				if (!(obj instanceof RefToMessageVO)) {
					throw new MxsDAOException(1005);
				}

				RefToMessageVO refToMsgVO = (RefToMessageVO) obj;
				// The link row is inserted before the flag update, and both use the same
				// connection.
				insertObject(refToMsgVO, conn);

				// RefToMessage부분의 정보를 입력했으면 참조한 메시지의
				// ref_to_message_yn을 1로 업데이트함.
				int referrerType = refToMsgVO.getReferrerType();
				// Sets ref_to_message_yn to 1 on the referrer, in the user message table for type
				// 1 and the signal message table for type 2. Other types only get the insert.
				if (referrerType == 1) {
					Eb3UserMessagePgsqlDAO userDAO = new Eb3UserMessagePgsqlDAO();
					userDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
				} else if (referrerType == 2) {
					Eb3SignalMessagePgsqlDAO signalDAO = new Eb3SignalMessagePgsqlDAO();
					signalDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
				}
				// One commit covers both the insert and the flag update, so a failure in either
				// rolls back both.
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
		} else
			throw new MxsDAOException(1016);
	}

}
