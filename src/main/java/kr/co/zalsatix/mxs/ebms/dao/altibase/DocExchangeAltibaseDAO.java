/*
 * Stores, reads, updates and deletes document-exchange records in table bf_mxs_doc_exchange
 * through JDBC prepared statements, mapping each row to a DocExchangeVO. The update, delete and
 * one-argument insert methods each get a connection from their own DBAgent, run one statement,
 * commit, roll back on failure and always close the agent in finally. The one-argument insert
 * hands its connection to insertObject(obj, conn), which never commits, so a caller holding its
 * own connection can group several inserts into one transaction. The two find methods build a
 * SELECT by appending one "field = ?" per query condition. Failures are rethrown as
 * MxsDAOException with a numeric code that shows which operation failed.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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

public class DocExchangeAltibaseDAO extends MxsDAO {
	/**
	 * Single table name shared by every statement below, by getTableName and by the single-field
	 * update delegated to MxsDAO.
	 */
	private final String _tableName = "bf_mxs_doc_exchange";

	/**
	 * Lists 24 columns with 24 placeholders; the setter indexes in insertObject(obj, conn) must
	 * follow this column order exactly. created_on, modified_by and modified_on are not set by
	 * this statement.
	 */
	private final String _INSERT_DOCEXCHANGE_STATEMENT =
		"INSERT INTO " + _tableName + " (" +
		"obid, " +
		"created_by, " +
		"doc_exchange_id, " +
		"sender_binding_version,  " +
		"sb_rm_retries, sb_rm_retry_interval, sb_rm_msg_ord_semantics,  sb_persist_duration, " +
		"receiver_binding_version, rb_rm_retries,  rb_rm_retry_interval, rb_rm_msg_ord_semantics, rb_persist_duration,  " +
		"cpa_obid, " +
		"\t sb_nr_protocol_type, sb_nr_protocol_version,  sb_hash_function , sb_signature_algorithm, sb_certificate_obid,  " +
		"rb_nr_protocol_type, rb_nr_protocol_version,  rb_hash_function, rb_signature_algorithm, rb_security_details_obid) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
		"?, ?, ?, ?, ?," +
		"?, ?, ?, ?, ?)";

	/**
	 * Base query with no WHERE clause; the find methods append one equality condition per
	 * QueryCondition entry.
	 */
	private final String _FIND_DOCEXCHANGE_STATEMENT =
		"SELECT * FROM " + _tableName;

	/**
	 * modified_on comes from the database clock via SYSTIMESTAMP rather than a placeholder, so
	 * there are 23 value placeholders plus obid in the WHERE clause, 24 in all. created_by and
	 * created_on are never changed by an update.
	 */
	private final String _UPDATE_DOCEXCHANGE_STATEMENT =
	"UPDATE " + _tableName + " SET " +
		"modified_by=?, " +
		"modified_on = SYSTIMESTAMP, " +
		"doc_exchange_id=?, " +
		"sender_binding_version=?,  " +
		"sb_rm_retries=?, sb_rm_retry_interval=?, sb_rm_msg_ord_semantics=?,  sb_persist_duration=?, " +
		"receiver_binding_version=?, rb_rm_retries=?,  rb_rm_retry_interval=?, rb_rm_msg_ord_semantics=?, rb_persist_duration=?,   " +
		"cpa_obid=?, " +
		"\t sb_nr_protocol_type=?, sb_nr_protocol_version=?,  sb_hash_function=? , sb_signature_algorithm=?, sb_certificate_obid=?,  " +
		"rb_nr_protocol_type=?, rb_nr_protocol_version=?,  rb_hash_function=?, rb_signature_algorithm=?, rb_security_details_obid=? " +
		
		"WHERE obid=?";

	/**
	 * Deletes by primary identifier only; no other field of the value object is used.
	 */
	private final String _DELETE_DOCEXCHANGE_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE obid=?";

	@Override
	public String getTableName() {
		return _tableName;
	}

	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		// Type is checked before a connection is opened, so a wrong object fails with code 1005
		// without touching the database.
		if (!(obj instanceof DocExchangeVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			this.insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			// Persistence-layer failures (such as opening the connection) map to 1006; every other
			// exception, including the wrapped failure from the inner insert, is rolled back and
			// reported as 1010.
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

	@Override
	public boolean insertObject(MxsObject obj, Connection conn)
			throws MxsDAOException {
		// Runs on the caller's connection and neither commits nor closes it; the caller owns the
		// transaction. There is no instanceof check here, so a wrong object type causes a
		// ClassCastException that is reported as code 1010.
		try {
			PreparedStatement ps = conn.prepareStatement(_INSERT_DOCEXCHANGE_STATEMENT);

			DocExchangeVO vo = (DocExchangeVO) obj;

			// Bind positions follow the INSERT column list: 1-3 identity and creator, 4-8 sender
			// binding, 9-13 receiver binding, 14 cpa_obid, 15-19 sender non-repudiation fields,
			// 20-24 receiver fields.
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getDocExchangeId());
			ps.setString(4, vo.getSenderBindingVersion());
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

			return true;
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
	}

	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();

		DocExchangeVO vo = null;

		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = this._FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// Builds the WHERE clause from the conditions in order; for example, conditions (obid,
			// "A") and (cpa_obid, "B") give "SELECT * FROM bf_mxs_doc_exchange WHERE obid = ? AND
			// cpa_obid = ?". With zero conditions the whole table is queried. Field names go into
			// the SQL text directly, while values are bound as parameters.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Placeholder n + 1 matches condition n; only String and Integer values are
					// bound here.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (int) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			// Only the first row is mapped because the loop breaks after one pass; with no
			// matching row vo stays null and null is returned. The query has no ORDER BY, so which
			// row comes first is not fixed by this code.
			while (rs.next()) {
				
				// Reads the audit columns created_on, modified_by and modified_on as well, which
				// the insert statement does not write.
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

				// Stops after one row, so later matches are ignored.
				break;
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return vo;
	}

	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = this._FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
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
						ps.setInt(n + 1, (int) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				DocExchangeVO vo = null;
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

				list.add(vo);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return list;
	}

	@Override
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		// Single-column update is handled by MxsDAO, which receives this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	};

	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Same type guard as insert; the update itself uses code 1008 for persistence-layer
		// failures and 1010 for SQL errors.
		if (!(obj instanceof DocExchangeVO))
			throw new MxsDAOException(1005);

		DocExchangeVO vo = (DocExchangeVO) obj;

		DBAgent tx = new DBAgent();

		try {

			Connection conn = tx.open();

			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_DOCEXCHANGE_STATEMENT);

			// Indexes are shifted by one relative to the insert because obid moves to the end for
			// the WHERE clause and created_by is not written.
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
			// obid fills the final WHERE placeholder; if no row has this obid, zero rows change
			// and the method still returns true.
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

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DocExchangeVO))
			throw new MxsDAOException(1005);

		DocExchangeVO vo = (DocExchangeVO) obj;

		DBAgent tx = new DBAgent();

		try {

			Connection conn = tx.open();

			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_DOCEXCHANGE_STATEMENT);

			// Only obid is bound; when no row matches, nothing is deleted and true is still
			// returned. Persistence failures map to 1009.
			ps.setString(1, vo.getObid());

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
