/*
 * Stores and reads document exchange records in the bf_mxs_doc_exchange table, one row per
 * DocExchangeVO, holding sender-side (sb_) and receiver-side (rb_) binding, reliable messaging,
 * non-repudiation and security settings. Each public method opens its own DBAgent, runs one
 * prepared statement and commits. On failure it rolls back and wraps the error in an
 * MxsDAOException with a numeric code, and the agent is closed in a finally block on every path.
 * The single-argument insert delegates to an overload that takes a Connection, which a caller can
 * also use to join its own transaction. Reads build their WHERE clause from a QueryCondition and
 * map every column back onto a fresh VO.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Insert, update and delete throw code 1005 when given an object that is not a DocExchangeVO,
 * while the find methods return null or an empty list when nothing matches.
 */
public class DocExchangeTiberoDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_doc_exchange";
	/**
	 * Twenty-four columns and twenty-four placeholders; the setter indices in
	 * insertObject(MxsObject, Connection) follow this column order exactly, so adding a column
	 * means changing both together. created_on, modified_by and modified_on are not written here.
	 */
	private final String _INSERT_DOCEXCHANGE_STATEMENT = "INSERT INTO "
			+ _tableName
			+ " (obid, created_by, doc_exchange_id, sender_binding_version, "
			+ " sb_rm_retries, sb_rm_retry_interval, sb_rm_msg_ord_semantics, "
			+ " sb_persist_duration, receiver_binding_version, rb_rm_retries, "
			+ " rb_rm_retry_interval, rb_rm_msg_ord_semantics, rb_persist_duration, "
			+ " cpa_obid, \t sb_nr_protocol_type, sb_nr_protocol_version, "
			+ " sb_hash_function , sb_signature_algorithm, sb_certificate_obid, "
			+ " rb_nr_protocol_type, rb_nr_protocol_version, "
			+ " rb_hash_function, rb_signature_algorithm, rb_security_details_obid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?,?, ?, ?, ?, ?)";

	/**
	 * Base query with no filter; findObject and findObjects append " WHERE field = ?" and then "
	 * AND field = ?" pieces to it.
	 */
	private final String _FIND_DOCEXCHANGE_STATEMENT = "SELECT * FROM "
			+ _tableName;
	/**
	 * modified_on is stamped by the database with SYSTIMESTAMP rather than bound from the VO, and
	 * created_by and created_on are left untouched. The 23 SET placeholders come first and obid is
	 * the 24th, used only to pick the row.
	 */
	private final String _UPDATE_DOCEXCHANGE_STATEMENT = "UPDATE "
			+ _tableName
			+ " SET modified_by=?, modified_on = SYSTIMESTAMP, doc_exchange_id=?, sender_binding_version=?, "
			+ " sb_rm_retries=?, sb_rm_retry_interval=?, sb_rm_msg_ord_semantics=?, "
			+ " sb_persist_duration=?, receiver_binding_version=?, rb_rm_retries=?, "
			+ " rb_rm_retry_interval=?, rb_rm_msg_ord_semantics=?, rb_persist_duration=?,   cpa_obid=?, "
			+ "\t sb_nr_protocol_type=?, sb_nr_protocol_version=?, "
			+ " sb_hash_function=? , sb_signature_algorithm=?, sb_certificate_obid=?, "
			+ " rb_nr_protocol_type=?, rb_nr_protocol_version=?, "
			+ " rb_hash_function=?, rb_signature_algorithm=?, rb_security_details_obid=? WHERE obid=?";

	/**
	 * Rows are deleted by obid alone; no other field of the VO is used.
	 */
	private final String _DELETE_DOCEXCHANGE_STATEMENT = "DELETE FROM "
			+ _tableName + " WHERE obid=?";

	public String getTableName() {
		return _tableName;
	}

	/**
	 * Runs the insert in its own transaction by handing the opened connection to the two-argument
	 * overload, then commits. Persistence failures from the agent become code 1006, and any other
	 * exception, including one thrown by the overload, becomes code 1010, each after a rollback.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DocExchangeVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			insertObject(obj, conn);

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Does not commit, roll back or close the connection, so the caller owns the transaction and
	 * the insert can be part of a larger unit of work. There is no instanceof check here, so a
	 * non-DocExchangeVO fails at the cast and surfaces as code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
			throws MxsDAOException {
		try {
			PreparedStatement ps = conn
					.prepareStatement(_INSERT_DOCEXCHANGE_STATEMENT);
			DocExchangeVO vo = (DocExchangeVO) obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getDocExchangeId());
			ps.setString(4, vo.getSenderBindingVersion());

			// Retry counts and ordering semantics are bound as ints, while the intervals and
			// persist durations are stored as strings.
			ps.setInt(5, vo.getSbRMRetries());
			ps.setString(6, vo.getSbRMRetryInterval());
			ps.setInt(7, vo.getSbRMMsgOrdSemantics());

			ps.setString(8, vo.getSbPersistDuration());
			ps.setString(9, vo.getReceiverBindingVersion());
			ps.setInt(10, vo.getRbRMRetries());

			ps.setString(11, vo.getRbRMRetryInterval());
			ps.setInt(12, vo.getRbRMMsgOrdSemantics());
			ps.setString(13, vo.getRbPersistDuration());

			ps.setString(14, vo.getCpaObid());
			ps.setString(15, vo.getSbNrProtocolType());
			ps.setString(16, vo.getSbNrProtocolVersion());

			ps.setString(17, vo.getSbHashFunction());
			ps.setString(18, vo.getSbSignatureAlgorithm());
			ps.setString(19, vo.getSbCertificateObid());

			ps.setString(20, vo.getRbNrProtocolType());
			ps.setString(21, vo.getRbNrProtocolVersion());
			ps.setString(22, vo.getRbHashFunction());

			ps.setString(23, vo.getRbSignatureAlgorithm());
			ps.setString(24, vo.getRbSecurityDetailsObid());

			ps.executeUpdate();

			ps.close();

		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/**
	 * Returns only the first row the query yields, or null when there is none. With an empty
	 * QueryCondition the SQL has no WHERE clause and the first row of the whole table is returned;
	 * which row comes first is not fixed, since there is no ORDER BY.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		DocExchangeVO vo = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				// Field names go into the SQL text while values stay as placeholders. Example:
				// fields cpa_obid then doc_exchange_id give "SELECT * FROM bf_mxs_doc_exchange
				// WHERE cpa_obid = ? AND doc_exchange_id = ?".
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Placeholder n+1 takes the n-th value, so the value order must match the
					// field order used when building the SQL; String values go through setString
					// and Integer values through setInt.
					Object value = qc.getValue(n);

					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			// Int columns read with getInt yield 0 for SQL NULL, so a missing retry count or
			// ordering value comes back as 0.
			if (rs.next()) {
				vo = new DocExchangeVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setDocExchangeId(rs.getString("doc_exchange_id"));

				vo.setSenderBindingVersion(rs.getString("sender_binding_version"));
				vo.setSbRMRetries(rs.getInt("sb_rm_retries"));
				vo.setSbRMRetryInterval(rs.getString("sb_rm_retry_interval"));
				vo.setSbRMMsgOrdSemantics(rs.getInt("sb_rm_msg_ord_semantics"));
				vo.setSbPersistDuration(rs.getString("sb_persist_duration"));
				vo.setReceiverBindingVersion(rs.getString("receiver_binding_version"));
				vo.setRbRMRetries(rs.getInt("rb_rm_retries"));
				vo.setRbRMRetryInterval(rs.getString("rb_rm_retry_interval"));
				vo.setRbRMMsgOrdSemantics(rs.getInt("rb_rm_msg_ord_semantics"));
				vo.setRbPersistDuration(rs.getString("rb_persist_duration"));

				vo.setCpaObid(rs.getString("cpa_obid"));
				vo.setSbNrProtocolType(rs.getString("sb_nr_protocol_type"));
				vo.setSbNrProtocolVersion(rs.getString("sb_nr_protocol_version"));

				vo.setSbHashFunction(rs.getString("sb_hash_function"));
				vo.setSbSignatureAlgorithm(rs.getString("sb_signature_algorithm"));
				vo.setSbCertificateObid(rs.getString("sb_certificate_obid"));

				vo.setRbNrProtocolType(rs.getString("rb_nr_protocol_type"));
				vo.setRbNrProtocolVersion(rs.getString("rb_nr_protocol_version"));

				vo.setRbHashFunction(rs.getString("rb_hash_function"));
				vo.setRbSignatureAlgorithm(rs.getString("rb_signature_algorithm"));
				vo.setRbSecurityDetailsObid(rs.getString("rb_security_details_obid"));
			}
			// The read is committed so the agent ends its transaction before close; persistence
			// failures map to 1007 and SQL errors to 1010.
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
	 * Same query building and binding as findObject, but every matching row becomes a
	 * DocExchangeVO in the returned raw ArrayList, which is empty rather than null when nothing
	 * matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);

					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			// The column-to-setter mapping mirrors findObject, so a new column has to be added in
			// both places.
			while (rs.next()) {
				DocExchangeVO vo = new DocExchangeVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setDocExchangeId(rs.getString("doc_exchange_id"));

				vo.setSenderBindingVersion(rs.getString("sender_binding_version"));
				vo.setSbRMRetries(rs.getInt("sb_rm_retries"));
				vo.setSbRMRetryInterval(rs.getString("sb_rm_retry_interval"));
				vo.setSbRMMsgOrdSemantics(rs.getInt("sb_rm_msg_ord_semantics"));
				vo.setSbPersistDuration(rs.getString("sb_persist_duration"));
				vo.setReceiverBindingVersion(rs.getString("receiver_binding_version"));
				vo.setRbRMRetries(rs.getInt("rb_rm_retries"));
				vo.setRbRMRetryInterval(rs.getString("rb_rm_retry_interval"));
				vo.setRbRMMsgOrdSemantics(rs.getInt("rb_rm_msg_ord_semantics"));
				vo.setRbPersistDuration(rs.getString("rb_persist_duration"));

				vo.setCpaObid(rs.getString("cpa_obid"));
				vo.setSbNrProtocolType(rs.getString("sb_nr_protocol_type"));
				vo.setSbNrProtocolVersion(rs.getString("sb_nr_protocol_version"));

				vo.setSbHashFunction(rs.getString("sb_hash_function"));
				vo.setSbSignatureAlgorithm(rs.getString("sb_signature_algorithm"));
				vo.setSbCertificateObid(rs.getString("sb_certificate_obid"));

				vo.setRbNrProtocolType(rs.getString("rb_nr_protocol_type"));
				vo.setRbNrProtocolVersion(rs.getString("rb_nr_protocol_version"));

				vo.setRbHashFunction(rs.getString("rb_hash_function"));
				vo.setRbSignatureAlgorithm(rs.getString("rb_signature_algorithm"));
				vo.setRbSecurityDetailsObid(rs.getString("rb_security_details_obid"));

				list.add(vo);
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
		return list;

	}

	/**
	 * Changes one column of the row with this obid by delegating to the MxsDAO helper with this
	 * table's name.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Overwrites every mutable column of the row whose obid matches the VO, so fields left unset
	 * on the VO replace the stored values with whatever the VO holds. Persistence failures map to
	 * 1008 and SQL errors to 1010.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DocExchangeVO))
			throw new MxsDAOException(1005);

		DocExchangeVO vo = (DocExchangeVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_DOCEXCHANGE_STATEMENT);

			// From doc_exchange_id onward, indices are one lower than in the insert, because
			// modified_by takes index 1 in place of obid and created_by, and obid moves to the
			// last placeholder.
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getDocExchangeId());
			ps.setString(3, vo.getSenderBindingVersion());

			ps.setInt(4, vo.getSbRMRetries());
			ps.setString(5, vo.getSbRMRetryInterval());
			ps.setInt(6, vo.getSbRMMsgOrdSemantics());

			ps.setString(7, vo.getSbPersistDuration());
			ps.setString(8, vo.getReceiverBindingVersion());
			ps.setInt(9, vo.getRbRMRetries());

			ps.setString(10, vo.getRbRMRetryInterval());
			ps.setInt(11, vo.getRbRMMsgOrdSemantics());
			ps.setString(12, vo.getRbPersistDuration());

			ps.setString(13, vo.getCpaObid());
			ps.setString(14, vo.getSbNrProtocolType());
			ps.setString(15, vo.getSbNrProtocolVersion());

			ps.setString(16, vo.getSbHashFunction());
			ps.setString(17, vo.getSbSignatureAlgorithm());
			ps.setString(18, vo.getSbCertificateObid());

			ps.setString(19, vo.getRbNrProtocolType());
			ps.setString(20, vo.getRbNrProtocolVersion());
			ps.setString(21, vo.getRbHashFunction());

			ps.setString(22, vo.getRbSignatureAlgorithm());
			ps.setString(23, vo.getRbSecurityDetailsObid());

			// obid binds the WHERE clause; if no row has it, executeUpdate changes nothing and the
			// method still returns true.
			ps.setString(24, vo.getObid());
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Persistence failures map to 1009 and SQL errors to 1010.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DocExchangeVO))
			throw new MxsDAOException(1005);

		DocExchangeVO vo = (DocExchangeVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_DOCEXCHANGE_STATEMENT);
			ps.setString(1, vo.getObid());
			// The affected row count is not checked, so deleting an obid that is not stored still
			// returns true.
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
}
