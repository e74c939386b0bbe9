/*
 * Reads and writes rows of the bf_mxs_eb30_ref_to_message table in Oracle. Each row links a
 * referrer record to a referral record, and each side is stored as an obid plus a numeric type.
 * Most public methods that take no connection open their own DBAgent transaction, call the
 * matching connection-taking method, commit, and on failure roll back and throw an
 * MxsDAOException. The connection-taking methods leave commit and close to their caller. Searches
 * add one equality condition per QueryCondition entry and bind the values in the same order.
 * executeQuery and executeUpdate pick an operation by its index in _sqlSet or _updateSqlSet.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

import java.sql.Connection;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class Eb3RefToMessageOracleDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(Eb3RefToMessageOracleDAO.class);

	/**
	 * Every statement below is built from this name, and the single-column updateObject also
	 * passes it to MxsDAO.
	 */
	private static String _tableName = "bf_mxs_eb30_ref_to_message";

	// insert
	public static String _INSERT_REF_TO_MESSAGE_STATEMENT = new StringBuffer(
			"INSERT INTO ").append(_tableName)
			.append(" (obid, created_by, referrer_obid, referrer_type, referral_obid,")
			.append(" referral_type)")
			.append(" VALUES (?, ?, ?, ?, ?,")
			.append(" \t\t?)")
			.toString();

	// search
	public static String _FIND_REF_TO_MESSAGE_STATEMENT = new StringBuffer(
			"SELECT obid, created_by, created_on, modified_by, modified_on,")
			.append("  referrer_obid, referrer_type, referral_obid, referral_type")
			.append("  FROM ").append(_tableName).toString();

	// update
	public static String _UPDATE_REF_TO_MESSAGE_STATEMENT = new StringBuffer(
			"UPDATE ").append(_tableName).append(
			" SET modified_by=?, modified_on = SYSTIMESTAMP,")
			.append(" referrer_obid=?, referrer_type=?, referral_obid=?, referral_type=? ")
			.append(" WHERE obid=?")
			.toString();

	// delete
	public static String _DELETE_REF_TO_MESSAGE_STATEMENT = new StringBuffer(
			"DELETE FROM ").append(_tableName).append(
			" WHERE obid=?").toString();

	/**
	 * Its length bounds the sqlNo accepted by executeUpdate, and index 0 is the insert handled
	 * there.
	 */
	private static String[] _updateSqlSet = { 
		_INSERT_REF_TO_MESSAGE_STATEMENT
	};
	/**
	 * Its length bounds the sqlNo accepted by executeQuery, and with one entry only index 0
	 * passes.
	 */
	private static String[] _sqlSet = { 
		_FIND_REF_TO_MESSAGE_STATEMENT 
	};


	public boolean deleteObject(MxsObject obj) throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		// The type is checked before any transaction is opened, so a wrong object fails with code
		// 1005 and touches no connection.
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		RefToMessageVO vo = (RefToMessageVO) obj;

		DBAgent tx = new DBAgent();
		try {
			java.sql.Connection conn = tx.open();

			// The delete runs through the connection-taking overload, so this method only adds the
			// transaction.
			deleteObject(obj, conn);
			tx.commit();

		} catch (BfPersistenceException e) {
			// Persistence failures are wrapped with code 1009, while an MxsDAOException from the
			// delete is rethrown unchanged after rollback.
			tx.rollback(e);

			throw new MxsDAOException(1009, e);

		} catch (MxsDAOException e) {
			tx.rollback(e);

			throw e;

		} finally {
			tx.close();
		}

		// Returns only true; every failure surfaces as an exception instead.
		return true;
	}

	public MxsObject findObject(QueryCondition qc)
			throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		// Builds and runs the query itself and maps only the first row, so it returns null when no
		// row matches and ignores any further rows.
		DBAgent tx = new DBAgent();

		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;

		RefToMessageVO vo = null;

		try {
			java.sql.Connection conn = tx.open();

			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			// With zero conditions no WHERE is added, and the first row of the whole table is
			// returned.
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names go into the SQL text, and values are bound later. For example,
					// fields referrer_obid and referrer_type give "... WHERE referrer_obid = ? AND
					// referrer_type = ?".
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(
							qc.getField(n)).append(" = ?").toString();

					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Only String and Integer values are bound; a value of any other type, or
					// null, is not bound at its position.
					Object value = qc.getValue(n);

					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			rs = ps.executeQuery();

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

			// Commits the read so the DBAgent transaction ends before close.
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);

		} catch (java.sql.SQLException e) {
			tx.rollback(e);

			throw new MxsDAOException(1010, e);

		} finally {
			// Closes the result set before its statement, and close errors are swallowed so they
			// cannot replace the result or the exception already thrown.
			if (rs != null) {
				try {
					rs.close();

				} catch (java.sql.SQLException e) {
				}
			}

			if (ps != null) {
				try {
					ps.close();

				} catch (java.sql.SQLException e) {
				}
			}

			tx.close();
		}

		return vo;
	}

	public java.util.ArrayList findObjects(QueryCondition qc)
			throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		// Wraps findObjects(qc, conn) in its own transaction, so rows come back without the
		// message ids that findRefToMessages fills in.
		DBAgent tx = new DBAgent();

		java.util.ArrayList list = new java.util.ArrayList();

		try {
			java.sql.Connection conn = tx.open();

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

	public java.util.ArrayList executeQuery(int sqlNo, QueryCondition qc)
	throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		// With one entry in _sqlSet, only sqlNo 0 gets past this check; anything else fails with
		// code 1016.
		if (sqlNo >= _sqlSet.length || sqlNo < 0) 
			throw new MxsDAOException(1016);
		
		if (sqlNo==0)	// find
			return findRefToMessages(qc);

		// Reached only for an in-range index other than 0, which cannot happen while _sqlSet holds
		// one entry.
		return null;
	}

	private java.util.ArrayList findRefToMessages(QueryCondition qc)
			throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		// Builds the same conditional query as findObject but maps every row, and resolves each
		// row's message ids before adding it to the list.
		DBAgent tx = new DBAgent();

		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;

		java.util.ArrayList list = new java.util.ArrayList();

		try {
			java.sql.Connection conn = tx.open();

			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(
							qc.getField(n)).append(" = ?").toString();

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
				
				// Runs on the same connection and transaction as the search, so the lookups happen
				// while this result set is still open.
				getMessageId(vo, conn);

				list.add(vo);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);

		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			tx.rollback(e);

			throw new MxsDAOException(1010, e);

		} finally {
			if (rs != null) {
				try {
					rs.close();

				} catch (java.sql.SQLException e) {
				}
			}

			if (ps != null) {
				try {
					ps.close();

				} catch (java.sql.SQLException e) {
				}
			}

			tx.close();
		}

		return list;
	}
	
	// type 1 = user message, type 2 = signal message
	private void getMessageId(RefToMessageVO vo, Connection conn) throws MxsDAOException {
		// A type of 1 is looked up through the user message DAO and gives getUserMessageId. A type
		// of 2 is looked up through the signal message DAO and gives the signal message id. Any
		// other type leaves that id unset. Both DAOs are created again for every row.
		Eb3SignalMessageOracleDAO signalDAO = new Eb3SignalMessageOracleDAO();
		Eb3UserMessageOracleDAO userDAO = new Eb3UserMessageOracleDAO();
		if (vo.getReferrerType() == 1) {
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferrerObid());
			// A missing user message gives a null here, and the referrer message id is left
			// unset.
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
			if (ebMsg != null)
				vo.setReferrerMsgId(ebMsg.getUserMessageId());
		} else if (vo.getReferrerType() == 2) {
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferrerObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
			if (sigMsg != null)
				vo.setReferrerMsgId(sigMsg.getSignalMessage().getMessageId());
		}
		// The referral side is resolved on its own, so one side can be filled while the other
		// stays unset.
		if (vo.getReferralType() == 1) {
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferralObid());
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
			if (ebMsg != null)
				vo.setReferralMsgId(ebMsg.getUserMessageId());
		} else if (vo.getReferralType() == 2) {
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferralObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
			// As with the other lookups, an absent referral signal message leaves the referral
			// message id unset instead of failing the whole search.
			if (sigMsg != null)
				vo.setReferralMsgId(sigMsg.getSignalMessage().getMessageId());
		}
	}

	public boolean insertObject(MxsObject obj)
			throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		// Unlike deleteObject and updateObject, an MxsDAOException from the insert is wrapped
		// again with code 1010 instead of being rethrown as is.
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			java.sql.Connection conn = tx.open();

			this.insertObject(obj, conn);
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);

			throw new MxsDAOException(1006, e);

		} catch (MxsDAOException e) {
			tx.rollback(e);

			// The original exception is kept as the cause inside the new code-1010 exception.
			throw new MxsDAOException(1010, e);

		} finally {
			tx.close();
		}

		return true;
	}

	public boolean updateObject(MxsObject obj)
			throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		// Follows the same transaction pattern as deleteObject, but persistence failures use code
		// 1008.
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		RefToMessageVO vo = (RefToMessageVO) obj;

		DBAgent tx = new DBAgent();
		try {
			java.sql.Connection conn = tx.open();

			this.updateObject(obj, conn);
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

	public boolean updateObject(String obid, String field, Object value)
			throws kr.co.zalsatix.mxs.dao.MxsDAOException {

		// Generic single-column update by obid, handled entirely by MxsDAO against this table.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Does not commit or close; the caller's transaction owns the connection, so executeUpdate can
	 * add a second write in the same unit.
	 */
	public boolean insertObject(MxsObject obj, java.sql.Connection conn)
			throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		java.sql.PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_INSERT_REF_TO_MESSAGE_STATEMENT);

			RefToMessageVO vo = (RefToMessageVO) obj;

			// The obid must already be set on the value object, because this statement does not
			// generate one.
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getReferrerObid());
			ps.setInt(4, vo.getReferrerType());
			ps.setString(5, vo.getReferralObid());
			ps.setInt(6, vo.getReferralType());
			

			ps.executeUpdate();

		} catch (java.sql.SQLException e) {
			throw new MxsDAOException(1010, e);

		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (java.sql.SQLException ignor) {
					_logger.debug(new StringBuffer().append(
							"insertObject Close Error=").append(
							ignor.getMessage()).toString());
				}
			}
		}

		return true;
	}

	/**
	 * Rewrites both link sides and modified_by for the row with the given obid; created_by and
	 * created_on are not changed.
	 */
	public boolean updateObject(MxsObject obj, java.sql.Connection conn)
			throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		RefToMessageVO vo = (RefToMessageVO) obj;

		java.sql.PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_UPDATE_REF_TO_MESSAGE_STATEMENT);

			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getReferrerObid());
			ps.setInt(3, vo.getReferrerType());
			ps.setString(4, vo.getReferralObid());
			ps.setInt(5, vo.getReferralType());

			// The obid binds the WHERE placeholder, the last one in the statement.
			ps.setString(6, vo.getObid());

			ps.executeUpdate();

		} catch (java.sql.SQLException e) {
			throw new MxsDAOException(1010, e);

		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (java.sql.SQLException ignor) {
					_logger.debug(new StringBuffer().append(
							"updateObject Close Error=").append(
							ignor.getMessage()).toString());
				}
			}
		}

		return true;
	}

	/**
	 * Deletes by obid only. The affected-row count is not checked, so an obid with no matching row
	 * still returns true.
	 */
	public boolean deleteObject(MxsObject obj, java.sql.Connection conn)
			throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		if (!(obj instanceof RefToMessageVO))
			throw new MxsDAOException(1005);

		RefToMessageVO vo = (RefToMessageVO) obj;

		java.sql.PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_DELETE_REF_TO_MESSAGE_STATEMENT);

			ps.setString(1, vo.getObid());

			ps.executeUpdate();

		} catch (java.sql.SQLException e) {
			throw new MxsDAOException(1010, e);

		} finally {
			if (ps != null) {
				try {
					ps.close();

				} catch (java.sql.SQLException ignor) {
				}
			}
		}

		return true;
	}

	/**
	 * Uses the caller's connection and does no commit. Unlike findRefToMessages it leaves the
	 * message ids unset, and it returns an empty list when nothing matches.
	 */
	public java.util.ArrayList findObjects(QueryCondition qc,
			java.sql.Connection conn) throws MxsDAOException {
		java.util.ArrayList list = new java.util.ArrayList();

		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;

		try {
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(
							qc.getField(n)).append(" = ?").toString();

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

		} catch (java.sql.SQLException e) {
			throw new MxsDAOException(1010, e);

		} finally {
			if (rs != null) {
				try {
					rs.close();

				} catch (java.sql.SQLException ignor) {
					_logger.debug(new StringBuffer().append(
							"findObjects Close Error=").append(
							ignor.getMessage()).toString());
				}
			}

			if (ps != null) {
				try {
					ps.close();

				} catch (java.sql.SQLException ignor) {
					_logger.debug(new StringBuffer().append(
							"findObjects Close Error=").append(
							ignor.getMessage()).toString());
				}
			}
		}

		return list;
	}

	public int executeUpdate(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
		// result is never changed, so a successful call returns 0.
		int result = 0;
		// With one entry in _updateSqlSet, only sqlNo 0 is accepted.
		if (sqlNo >= _updateSqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);
		
		if (sqlNo==0) {		// insert
			DBAgent tx = new DBAgent();

			try {
				java.sql.Connection conn = tx.open();

				// The first condition value must be the RefToMessageVO itself. Otherwise the
				// code-1005 exception is caught below and the transaction is rolled back.
				Object obj = qc.getValue(0);
				if (!(obj instanceof RefToMessageVO))
					throw new MxsDAOException(1005);
				
				RefToMessageVO refToMsgVO = (RefToMessageVO)obj;
				// Inserted before the flag update and on the same connection, so both writes
				// belong to one transaction.
				insertObject(refToMsgVO, conn);
				
				int referrerType = refToMsgVO.getReferrerType();
				
				// Marks the referrer message row by setting ref_to_message_yn to 1 in the user or
				// signal message table. Any referrer type other than 1 or 2 is inserted without
				// marking.
				if (referrerType==1) {
					Eb3UserMessageOracleDAO userDAO = new Eb3UserMessageOracleDAO();
					userDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
				} else if (referrerType==2) {
					Eb3SignalMessageOracleDAO signalDAO = new Eb3SignalMessageOracleDAO();
					signalDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
				}
				
				// Commits the link row and the flag together, so a failure in either write rolls
				// back both.
				tx.commit();

			} catch (BfPersistenceException e) {
				// Persistence failures here are wrapped with code 1007, and MxsDAOExceptions are
				// rethrown unchanged after rollback.
				tx.rollback(e);

				throw new MxsDAOException(1007, e);

			} catch (MxsDAOException e) {
				tx.rollback(e);

				throw e;

			} finally {
				tx.close();
			}

		}
		return result;
	}
}
