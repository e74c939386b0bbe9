/*
 * Reads and writes rows of the bf_mxs_eb30_ref_to_message table, each linking a referrer message
 * to a referral message by obid and a type code. Public methods without a Connection open a
 * DBAgent transaction, do the work, commit on success, roll back and throw an MxsDAOException with
 * a numeric code on failure, and close the agent in finally. Overloads that take a Connection run
 * one statement on the caller's connection and leave commit and rollback to the caller, which lets
 * executeUpdate insert a link and flag the referrer message in a single transaction. Query methods
 * build a SELECT from QueryCondition field names joined by WHERE and AND, and the executeQuery
 * path also fills in message ids by looking up the referrer and referral rows through the user and
 * signal message DAOs.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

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

public class Eb3RefToMessageMysqlDAO extends MxsDAO  {

	public Eb3RefToMessageMysqlDAO() {
		super();
	}

	/**
	 * Rejects any object that is not a RefToMessageVO with code 1005 before opening a connection.
	 * Persistence failures become code 1009, while an MxsDAOException from the inner delete is
	 * rethrown unchanged after rollback.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (! (obj instanceof RefToMessageVO) ) {
			throw new MxsDAOException(1005);
		}
		
		RefToMessageVO vo = (RefToMessageVO) obj; 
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
	}

	/**
	 * Returns only the first matching row, or null when none match, and does not resolve message
	 * ids. Example: conditions obid="A" and referrer_type=1 give "... FROM
	 * bf_mxs_eb30_ref_to_message WHERE obid = ? AND referrer_type = ?", with "A" bound at 1 and 1
	 * at 2.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();	
		RefToMessageVO vo = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			// Starts as " WHERE " and switches to " AND " after the first condition, so only the
			// first clause gets the WHERE keyword.
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names go into the SQL text itself, while values are bound as
					// parameters in the same order, so placeholder n+1 matches condition n.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}	
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Binding distinguishes only String and Integer values; the index is n+1
					// because JDBC parameters are 1-based.
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					} else if (value instanceof Integer) {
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
			
			// Commits even after a read so the transaction opened by tx.open is ended before
			// close.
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
	 * Wraps the connection-taking overload in its own transaction and returns an empty list when
	 * nothing matches. Persistence errors become 1007; the overload's MxsDAOException, code 1010
	 * for SQL errors, is rethrown after rollback.
	 */
	public ArrayList findObjects(QueryCondition qc)
		throws MxsDAOException {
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
		}
		return list;
	}

	/**
	 * sqlNo indexes _sqlSet, which holds one statement, so only 0 passes the range check and
	 * reaches findRefToMessages. Example: sqlNo 1 is not below the length 1, so it throws 1016, as
	 * does any negative number.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
		throws MxsDAOException {
		if (sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException(1016);
		}

		ArrayList vos = null;

		switch (sqlNo) {
			case 0 :	vos = findRefToMessages(qc);
						break;
		}
		
		return vos;
	}
	
	/**
	 * Builds the same filtered SELECT as findObject but collects every row and resolves each row's
	 * message ids through getMessageId on the same connection, so those lookups run inside this
	 * transaction.
	 */
	private ArrayList findRefToMessages(QueryCondition qc) 
		throws MxsDAOException {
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
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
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

				// Runs before list.add, so each returned VO already carries whichever message ids
				// were found.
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

	// Resolves the message ids of referrer and referral; type 1 is a user message, type 2 a signal message
	private void getMessageId(RefToMessageVO vo, Connection conn) 
		throws MxsDAOException {
		
		// Both DAOs are created on every call; which one is queried depends on each type code, and
		// a type other than 1 or 2 leaves that id unset.
		Eb3SignalMessageMysqlDAO signalDAO = new Eb3SignalMessageMysqlDAO();
		Eb3UserMessageMysqlDAO userDAO = new Eb3UserMessageMysqlDAO();
		
		if (vo.getReferrerType() == 1) {
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferrerObid());
			// User messages supply their id through getUserMessageId, while signal rows supply it
			// through getSignalMessage().getMessageId().
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
			if (ebMsg != null) {
				vo.setReferrerMsgId(ebMsg.getUserMessageId());
			}

		} else if (vo.getReferrerType() == 2) {
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferrerObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
			if (sigMsg != null) {
				vo.setReferrerMsgId(sigMsg.getSignalMessage().getMessageId());
			}
		}
		
		if (vo.getReferralType() == 1) {
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferralObid());
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
			if (ebMsg != null) {
				vo.setReferralMsgId(ebMsg.getUserMessageId());
			}

		} else if (vo.getReferralType() == 2) {
			// A type 2 referral whose signal row is not found leaves the referral id unset, as the
			// other lookups do.
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferralObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
			if (sigMsg != null) {
				vo.setReferralMsgId(sigMsg.getSignalMessage().getMessageId());
			}
		}		
	}	
	
	/**
	 * A persistence failure becomes 1006, and an MxsDAOException from the inner insert is wrapped
	 * again as 1010, unlike delete and update, which rethrow it unchanged.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (! (obj instanceof RefToMessageVO) ) {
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
	}

	/**
	 * A failure to open or commit the transaction becomes code 1008; an MxsDAOException from the
	 * inner update is rethrown after rollback.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (! (obj instanceof RefToMessageVO) ) {
			throw new MxsDAOException(1005);
		}
		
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
	}

	/**
	 * Changes one column of a single row, found by obid, through the MxsDAO helper, with
	 * _tableName naming the table.
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Binds six values in the column order of _INSERT_REF_TO_MESSAGE_STATEMENT; created_on and the
	 * modified columns are not listed, so their values are left to the database. The statement is
	 * closed in finally, and a close failure is only logged at debug level.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
		throws MxsDAOException {
		if (! (obj instanceof RefToMessageVO) ) {
			throw new MxsDAOException(1005);
		}
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_REF_TO_MESSAGE_STATEMENT);
			RefToMessageVO vo = (RefToMessageVO)obj;
			ps.setString(1, vo.getObid() );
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
				if (ps != null) {
					ps.close();
				}	
			} catch (SQLException ignor) {
				_logger.debug("insertObject Close Error=" + ignor.getMessage());
			}	
		}
		return true;
	}

	/**
	 * Sets modified_on to CURRENT_TIMESTAMP in the SQL itself and leaves the created columns
	 * untouched; obid at parameter 6 selects the row.
	 */
	public boolean updateObject(MxsObject obj, Connection conn)
		throws MxsDAOException {
		
		if (! (obj instanceof RefToMessageVO) ) {
			throw new MxsDAOException(1005);
		}

		RefToMessageVO vo = (RefToMessageVO) obj;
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
			try {
				if (ps != null) {
					ps.close();
				}	
			} catch (SQLException ignor) {
				_logger.debug("updateObject Close Error=" + ignor.getMessage());
			}	
		}
		return true;
	}

	/**
	 * Removes the row by obid alone; the other VO fields are not used.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn)
		throws MxsDAOException {
		if (! (obj instanceof RefToMessageVO) ) {
			throw new MxsDAOException(1005);
		}
		
		RefToMessageVO vo = (RefToMessageVO) obj;
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_REF_TO_MESSAGE_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/**
	 * Runs on the caller's connection without committing, maps every row without resolving message
	 * ids, and closes the result set before the statement; the connection stays open for the
	 * caller.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn)
		throws MxsDAOException {
		ArrayList list = new ArrayList();

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}	
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					} else if (value instanceof Integer) {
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
			
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}	
				if (ps != null) {
					ps.close();
				}	
			} catch (SQLException ignor) {
				_logger.debug("findObjects Close Error=" + ignor.getMessage());
			}	
		}
		return list;
	}

	/**
	 * Only sqlNo 0 passes this check. The VO comes from the first QueryCondition value rather than
	 * from a field condition, and the method returns result, which stays 0 here.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
		throws MxsDAOException {
		int result = 0;
		if (sqlNo >= _updateSqlSet.length || sqlNo !=0) {
			throw new MxsDAOException(1016);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			Object obj = qc.getValue(0);
			if (! (obj instanceof RefToMessageVO) ) {
				throw new MxsDAOException(1005);
			}
			RefToMessageVO refToMsgVO = (RefToMessageVO)obj;

			// The link row is inserted first and the referrer row is flagged afterwards on the
			// same connection, so a failure in either rolls both back; a referrer type other than
			// 1 or 2 gets only the insert.
			insertObject(refToMsgVO, conn);
			int referrerType = refToMsgVO.getReferrerType();
			
			// mark the referring message (1: user, 2: signal) as having a reference
			if (referrerType == 1) {
				Eb3UserMessageMysqlDAO userDAO = new Eb3UserMessageMysqlDAO();
				userDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
			} else if (referrerType == 2) {
				Eb3SignalMessageMysqlDAO signalDAO = new Eb3SignalMessageMysqlDAO();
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
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError, an Error rather than a checked exception,
	 * so the static logger setup fails instead of receiving null.
	 */
	static Class loadClass(String className) { 
		try { 
			return Class.forName(className); 
		} catch (ClassNotFoundException ex) { 
			throw new NoClassDefFoundError(ex.getMessage()); 
		} 
	} 

	/**
	 * Caches the Class used to name the logger; it is filled during static initialization when
	 * still null.
	 */
	static Class daoClass;

	/**
	 * Logger named after this class, used only for debug messages when closing a statement or
	 * result set fails.
	 */
	private static final Logger _logger =
		Logger.getLogger(
			(Eb3RefToMessageMysqlDAO.daoClass == null
				? (Eb3RefToMessageMysqlDAO.daoClass =
					loadClass("kr.co.zalsatix.mxs.ebms3.dao.mysql.Eb3RefToMessageMysqlDAO"))
				: Eb3RefToMessageMysqlDAO.daoClass)
				);
	/**
	 * Must stay above the statement strings, because static fields initialize in textual order and
	 * those strings concatenate _tableName; moved below, they would contain "null" as the table
	 * name.
	 */
	private static String _tableName = "bf_mxs_eb30_ref_to_message";

	/**
	 * Six placeholders, matching the six bindings in insertObject.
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
	 * Has no WHERE clause; the find methods append one condition per QueryCondition entry.
	 */
	public static String _FIND_REF_TO_MESSAGE_STATEMENT =
		new StringBuffer()
			.append("SELECT obid, created_by, created_on, modified_by, modified_on,  referrer_obid, referrer_type, referral_obid, referral_type  FROM ")
			.append(_tableName)
			.toString();
			
	/**
	 * Parameter order is modified_by, referrer_obid, referrer_type, referral_obid, referral_type,
	 * then obid, matching updateObject's bindings.
	 */
	public static String _UPDATE_REF_TO_MESSAGE_STATEMENT =
		new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
			.append(" referrer_obid=?, referrer_type=?, referral_obid=?, referral_type=? ")
			.append(" WHERE obid=?")
			.toString();
			
	/**
	 * One parameter, the obid bound by deleteObject.
	 */
	public static String _DELETE_REF_TO_MESSAGE_STATEMENT =
		new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();
			
	/**
	 * executeUpdate method support SQL numbers
	 */
	private static String[] _updateSqlSet = {_INSERT_REF_TO_MESSAGE_STATEMENT};
	
	/**
	 * executeQuery method support SQL numbers
	 */
	private static String[] _sqlSet = {_FIND_REF_TO_MESSAGE_STATEMENT};	
	
}
